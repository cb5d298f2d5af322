package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.ydd.utils.YddUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.chat.ChatSession;
import app.common.util.SpUtils;
import app.flutter.bridge.ChannelRegistry;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    @Test
    public void logoutFromTheDartPageEndsTheSessionAtTheLoginPage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "logout", null, null);

        Intent next = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertEquals("", YddUtils.getToken());
        assertNull(SpUtils.getString(RuntimeEnvironment.getApplication(), "sp_login_info", null));
        assertNull(TIMManager.getInstance().getLoginUser());
    }
}
