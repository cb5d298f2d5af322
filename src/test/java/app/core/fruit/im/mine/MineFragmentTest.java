/*
 * Starts the chat session, sets up MainActivity and switches to the mine tab through tabClick. It
 * then waits until that tab's profile layout exists and keeps a reference to it. The open helper
 * clears the main activity's queue of started intents, resets the profile's click timestamp and
 * clicks one row. It returns the intent that click started, or null if the click started nothing.
 * The tests use it to check each row's target screen, the dropping of a quick second tap, and a
 * nickname edited on the edit page reaching the tab.
 */
package app.core.fruit.im.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.draravia.fruit.flutter.CustomService;
import com.draravia.fruit.flutter.GameOrderActivity;
import com.draravia.fruit.flutter.MyWalletActivity;
import com.draravia.fruit.flutter.RealNameActivity;
import com.draravia.fruit.flutter.SettingActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.im.profile.ProfileLayout;
import com.draravia.fruit.im.userinfo.UserDetailActivity;
import com.draravia.fruit.im.userinfo.UserDetailEditActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.order.YddOrderManagementActivity;
import com.draravia.ydd.utils.YddUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.chat.ChatSession;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private MainActivity main;
    private ProfileLayout profile;

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabClick(main.findViewById(R.id.myself_btn_group));
        // The mine fragment builds its profile layout after the tab switch, so the field is polled
        // rather than read at once.
        ChatSession.waitFor(() -> main.mineFragment.profileLayout != null);
        profile = main.mineFragment.profileLayout;
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    /**
     * Because the queue is drained first, the returned intent is always the one this click
     * started.
     */
    private Intent open(int row) {
        ShadowActivity shadow = Shadows.shadowOf(main);
        // getNextStartedActivity removes each intent it returns, so this empty loop just empties
        // the queue of screens the main page opened by itself.
        while (shadow.getNextStartedActivity() != null) {
            // screens the main page opened itself
        }
        // Zeroing lastClickTime puts the row outside the profile's repeated-tap window, so
        // consecutive calls to open each get through.
        profile.lastClickTime = 0;
        profile.findViewById(row).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void theMineTabShowsTheUserAndItsRowsOpenTheirScreens() {
        assertEquals(YddUtils.getUserName(), ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        // The uid line shows this user's id behind an "ID:" prefix.
        assertEquals("ID:" + ChatSession.ME, ((TextView) profile.findViewById(R.id.tv_uid)).getText().toString());

        Intent detail = open(R.id.tv_edit);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The edit row opens the detail screen for this user's own uid, passed as extra_uid.
        assertEquals(ChatSession.ME, detail.getStringExtra("extra_uid"));
        assertEquals(MyWalletActivity.class.getName(), open(R.id.tv_wallet).getComponent().getClassName());
        assertEquals(YddOrderManagementActivity.class.getName(), open(R.id.tv_store_order).getComponent().getClassName());
        assertEquals(RealNameActivity.class.getName(), open(R.id.tv_real_name_auth).getComponent().getClassName());
        assertEquals(GameOrderActivity.class.getName(), open(R.id.tv_game_order).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), open(R.id.tv_setting).getComponent().getClassName());
        assertEquals(CustomService.class.getName(), open(R.id.tv_server).getComponent().getClassName());
    }

    @Test
    public void aSecondTapWithinASecondIsDropped() {
        // open resets lastClickTime and then clicks, so the timestamp now holds this tap.
        open(R.id.tv_wallet);
        // This click comes straight after, without a reset, so it falls inside the window set by
        // the wallet tap.
        profile.findViewById(R.id.tv_setting).performClick();
        // A null intent shows the setting row started nothing.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aNicknameSavedOnTheEditPageShowsOnTheMineTab() throws Exception {
        UserDetailEditActivity edit = Robolectric.buildActivity(UserDetailEditActivity.class).setup().get();
        // The edit page loads the user details asynchronously, and editing before userDetail is
        // set would not be checked against loaded data.
        ChatSession.waitFor(() -> edit.userDetail != null);
        // Only the field's text is changed here. The test then waits for the mine tab's nickname
        // to follow.
        edit.nicknameValue.setText("改过的名字");
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        // contentEquals compares the TextView's CharSequence without converting it to a String
        // first.
        ChatSession.waitFor(() -> "改过的名字".contentEquals(nickname.getText()));
    }
}
