/*
 * Drives the app's HTTP client against the local BackendServer, which is started and reset before
 * each test together with the IM replacement, and stopped after it. call() turns one Retrofit call
 * into its raw body string by waiting until either callback fires. guestLogin sends an encrypted
 * guest login through call(), decrypts the answer and stores it as sp_login_info so that later
 * requests carry the new token, and fetchUserInfo then loads the profile through UserInfoFetcher.
 * The tests check that a second login from the same device keeps the uid but retires the earlier
 * token, and that an answer with retcode -100 to a request with a stale token clears the login and
 * opens LoginTypeActivity.
 */
package com.draravia.ydd.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.LocalImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.SpUtils;
import app.game.helper.UserInfoFetcher;
import localbackend.BackendServer;

/** The app's HTTP client against the backend replacement: encrypted login, state across calls, logout. */
@RunWith(RobolectricTestRunner.class)
public class LocalBackendTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void start() throws Exception {
        BackendServer.start();
        server = BackendServer.get();
        // reset drops the accounts and tokens that earlier tests left on the shared server.
        server.reset();
        LocalImServer.get().reset();
        // The cached login and profile are static and would otherwise carry over between tests.
        YddUtils.mLoginInfo = null;
        YddUtils.mUserInfo = null;
    }

    @After
    public void stop() {
        // What the screens posted (a location under way) runs before the looper is cleared.
        ShadowLooper.idleMainLooper();
        BackendServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The raw answer of a call made through RequestHelper. */
    private static String call(retrofit2.Call<okhttp3.ResponseBody> call) throws InterruptedException {
        // Null means no answer yet; both callbacks set a non-null value, so the wait below also
        // ends on failure.
        AtomicReference<String> body = new AtomicReference<>();
        RequestHelper.request(call, new HttpCallback2() {
            @Override
            public void httpSuccess(String message, int code) {
                body.set(message);
            }

            @Override
            public void httpFail(String message, int code) {
                // The "fail " prefix marks a failure in the returned text and keeps the value
                // non-null even for an empty or null message.
                body.set("fail " + message);
            }
        });
        waitFor(() -> body.get() != null);
        return body.get();
    }

    /** A guest login as LoginTypeActivity sends it (encrypted both ways); stored as the app stores it. */
    private LoginInfoBean.ResBean guestLogin(String imei) throws InterruptedException {
        String data = YddUtils.encryptData("{\"softid\":0,\"ekey\":\"e1\",\"imei\":\"" + imei + "\",\"os\":1}");
        String raw = call(HttpHelper.service().guestLogin(HttpHelper.getRequestBody(data)));
        // An encrypted answer does not start with a brace; if the server answered in plain JSON,
        // the assertion fails and shows that text.
        assertFalse(raw, raw.startsWith("{"));
        String res = YddUtils.decryptData(raw);
        SpUtils.putString(app, "sp_login_info", res);
        // Rereads the stored login, so YddUtils.getToken returns this login's token from here on.
        YddUtils.updateLoginInfo();
        return JsonUtils.fromJson(res, LoginInfoBean.class).getRes();
    }

    /** The user info as the app loads it after a login (UserInfoFetcher). */
    private static UserInfoBean.ResBean fetchUserInfo() throws InterruptedException {
        // Only onComplete ends the wait, and it also follows a failure; in that case the cached
        // profile returned is null.
        AtomicBoolean done = new AtomicBoolean();
        UserInfoFetcher.fetchUserInfo(new UserInfoFetcher.UserInfoListener() {
            @Override
            public void onComplete() {
                done.set(true);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
            }
        });
        waitFor(done::get);
        return YddUtils.getUserInfo();
    }

    @Test
    public void theSameDeviceLogsInToItsAccountAgainAndTheOlderTokenStopsWorking() throws Exception {
        LoginInfoBean.ResBean first = guestLogin("dev-1");
        // The server maps the app's current token to the uid it issued it for.
        assertEquals(first.getUid(), server.uidOf(YddUtils.getToken()));
        LoginInfoBean.ResBean again = guestLogin("dev-1");
        LoginInfoBean.ResBean other = guestLogin("dev-2");
        assertEquals(first.getUid(), again.getUid());
        // uidOf gives 0 for a token it no longer maps, so the second login from dev-1 retired the
        // first token.
        assertEquals(0, server.uidOf(first.getToken()));
        // A different imei gets a different account.
        assertNotEquals(first.getUid(), other.getUid());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsTheAppOutToTheLoginPage() throws Exception {
        int uid = guestLogin("dev-1").getUid();
        fetchUserInfo();
        // Granted, so the main screen's location request is answered and leaves no permission request waiting.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Pops every activity start queued while the main screen set up, idling between pops, so
        // the final check sees only the start caused by the logout.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        // A fresh server-side login for the same account; as the second login did in the test
        // above, it leaves the app's token unmapped.
        server.loginAs(uid);
        String answer = call(HttpHelper.service().getUserBalance());
        // The client still hands back the body text, and the server reports the retcode inside it.
        assertTrue(answer, answer.contains("\"retcode\":-100"));
        // Lets the logout work posted to the main looper run before the state is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("", YddUtils.getToken());
        assertNull(YddUtils.getUserInfo());
        assertEquals(LoginTypeActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Destroys the main screen so that it does not outlive the test.
        controller.destroy();
    }
}
