/*
 * Robolectric tests of the app's start: the splash page's routing with and without a stored login,
 * the IM login that follows, the guest login through the profile page, and the main page's logout
 * on a refused token. Each test clears the cached login and user info, logs out of IM and starts a
 * local backend, then stops the backend afterwards, so no login carries over. next advances the
 * main looper in 100 ms steps until an activity starts another screen. storeLogin writes a login
 * record the way the login pages do, so the splash finds a token the backend accepts.
 */
package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.draravia.fruit.flutter.ImprovePersonalActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.YddUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.chat.ChatSession;
import app.common.util.SpUtils;
import app.core.common.event.LogoutEventBus;
import app.core.game.trtc.config.UserSigConfig;
import app.flutter.bridge.ChannelRegistry;
import localbackend.BackendServer;

/** The start: the splash's check, the guest login and the IM login that both lead to the main page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        // The cached login and user are cleared so that a previous test's login does not steer the
        // splash.
        YddUtils.mLoginInfo = null;
        YddUtils.mUserInfo = null;
        TIMManager.getInstance().logout(null);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Lets time pass until activity starts another screen; that screen's intent. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Up to 300 rounds of 100 ms of looper time, about 30 seconds simulated, with a real 20 ms
        // sleep each round so answers arriving on other threads have time to come back.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        // Running out of rounds fails the test instead of returning null.
        throw new AssertionError("no screen started by " + activity);
    }

    private static Intent splash() throws InterruptedException {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** A login stored as the login pages store one, of an account the backend knows. */
    private static void storeLogin() {
        BackendServer server = BackendServer.get();
        // The first player the backend knows is used, and loginAs supplies its token.
        int uid = server.players().get(0);
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_login_info",
                "{\"status\":\"ok\",\"res\":{\"uid\":" + uid + ",\"token\":\"" + server.loginAs(uid) + "\"}}");
        // The cached login is reloaded from the stored record so that YddUtils sees it at once.
        YddUtils.updateLoginInfo();
    }

    @Test
    public void withoutATokenTheSplashOpensTheLoginPage() throws Exception {
        Intent next = splash();
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
        // The login page is told to open the main page once the user has logged in.
        assertTrue(next.getBooleanExtra("bundle_key_start_main_act", false));
    }

    @Test
    public void withAStoredTokenTheSplashLogsIntoImAndOpensTheMainPage() throws Exception {
        storeLogin();
        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The IM login user must be the stored account's user id.
        assertEquals(YddUtils.getUserId(), TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void theMainPageLogsOutOnceWhenSeveralAnswersRefuseItsToken() throws Exception {
        ChatSession.login(ChatSession.ME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop drains the intents the main page started during setup, so the reads below see
        // only what the logout starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main page opened by itself
        }
        // each request answered retcode -100 says so
        EventBus.getDefault().post(new LogoutEventBus(-100));
        // Two refusals are posted, but only one login page may start; the null check that follows
        // shows the second refusal was ignored.
        EventBus.getDefault().post(new LogoutEventBus(-100));
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anImLoginThatFailsSendsTheSplashToTheLoginPageWithAToast() throws Exception {
        storeLogin();
        // the IM client is no longer initialised: its login is refused
        LocalImServer.get().reset();
        Intent next = splash();
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
        // showedToast looks at every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("IM账号登录失败"));
    }

    @Test
    public void aGuestLoginGoesThroughTheNewAccountsProfilePageToTheMainPage() throws Exception {
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginTypeActivity.class)
                .putExtra("bundle_key_start_main_act", true);
        LoginTypeActivity activity = Robolectric.buildActivity(LoginTypeActivity.class, login).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.btnLoginGuest).performClick();

        // The guest login must already have logged into IM and finished the login page by the time
        // it starts the profile page for the new account.
        Intent profile = next(activity);
        assertEquals(ImprovePersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(YddUtils.getUserId(), TIMManager.getInstance().getLoginUser());
        assertTrue(activity.isFinishing());
        ImprovePersonalActivity page = Robolectric.buildActivity(ImprovePersonalActivity.class, profile).setup().get();
        // the Dart page, its profile saved, says so
        UserSigConfig.userSig = null;
        // improveOk is sent on the method channel as the Dart side sends it, with no arguments and
        // no result callback.
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "improveOk", null, null);
        assertEquals(MainActivity.class.getName(), next(page).getComponent().getClassName());
        // the page's IM login goes on: its answer comes before the backend stops
        ChatSession.waitFor(() -> UserSigConfig.userSig != null);
    }
}
