/*
 * Robolectric tests of the mine page against the chat backend. setUp starts the backend, builds
 * the page and waits until its view model holds both the user's chat profile and the wechat value,
 * so each test starts from a loaded page. One test checks the user id, the four menu entries and
 * the screens that the first entry and the settings icon open; the other checks that calling
 * without a service phone only shows a toast.
 */
package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.SettingActivity;
import com.draravia.ydd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.chat.ChatSession;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    private MineActivity mine;

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        ChatSession.waitFor(() -> mine.mViewModel.getUserChat().getValue() != null && mine.mViewModel.getWechat() != null);
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    @Test
    public void theMinePageLoadsTheUserAndItsMenuOpensTheScreens() {
        assertEquals(Integer.parseInt(ChatSession.ME), mine.mViewModel.getUserChat().getValue().getUid());
        RecyclerView menu = mine.findViewById(R.id.mineRecycle);
        // The menu is measured and laid out by hand so that its first row exists as a child that
        // can be clicked.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        assertEquals(4, menu.getAdapter().getItemCount());
        menu.getChildAt(0).performClick();
        assertEquals(CashActivity.class.getName(), Shadows.shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.mineIvSetting).performClick();
        assertEquals(SettingActivity.class.getName(), Shadows.shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAServicePhoneCallingOnlyToasts() {
        mine.findViewById(R.id.mineRlCall).performClick();
        // No screen is started, so the toast is the only outcome of the click.
        assertNull(Shadows.shadowOf(mine).getNextStartedActivity());
        assertEquals("客服信息获取失败", ShadowToast.getTextOfLatestToast());
    }
}
