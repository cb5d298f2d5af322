package app.chat;

import static org.junit.Assert.fail;

import com.draravia.ydd.ShopSession;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.chat.action.VideoCallController;
import app.common.util.SpUtils;
import app.game.helper.ImLoginHelper;
import app.game.helper.UserInfoFetcher;
import localbackend.BackendServer;

/**
 * Test helper: the backend replacement started and fresh, and an account of it logged in to the
 * app (stored login) and to IM through the app's own login chain. The server starts with the
 * accounts 10000 (customer service), 10001 (assistant), 10002 and 10003 (game players); ME is 10003.
 */
public final class ChatSession {
    public static final String ME = "10003";
    /** A peer whose chat is open (not a player). */
    public static final String PEER = "10001";
    /** A player: a chat with this peer is locked until unlocked (a message costs meng coins). */
    public static final String PLAYER = "10002";

    private ChatSession() {
    }

    public static void start() throws Exception {
        BackendServer.start();
        LocalImServer.get().reset();
        BackendServer.get().reset();
        TUIKit.init(RuntimeEnvironment.getApplication(), 1400000000);
        // The kit's chat manager lives for the process (MainActivity makes it); the reset dropped its listener.
        TIMManager.getInstance().addMessageListener(C2CChatManagerKit.getInstance());
        // A chat an earlier test left open would take (and mark read) this test's messages.
        C2CChatManagerKit.getInstance().destroyChat();
        login(ME);
    }

    public static void login(String uid) throws InterruptedException {
        String token = BackendServer.get().loginAs(Integer.parseInt(uid));
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_login_info",
                "{\"status\":\"ok\",\"res\":{\"uid\":" + uid + ",\"token\":\"" + token + "\",\"user_type\":1}}");
        YddUtils.mUserInfo = null;
        YddUtils.updateLoginInfo();
        new ImLoginHelper().login(uid);
        boolean[] fetched = {false};
        UserInfoFetcher.fetchUserInfo(new UserInfoFetcher.UserInfoListener() {
            @Override
            public void onComplete() {
                fetched[0] = true;
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
            }
        });
        waitFor(() -> fetched[0] && uid.equals(TIMManager.getInstance().getLoginUser()));
    }

    /** 60 meng coins bought by the account uid with token, and paid by the provider; the token. */
    public static String buyCoins(String token, String uid) throws Exception {
        ShopSession.call("api/meng/pay", "{\"money_pay\":6,\"pay_type\":2}", token);
        BackendServer.get().setPaid(BackendServer.get().unpaidPayments(Integer.parseInt(uid)).get(0));
        return token;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    public static void stop() {
        // The app keeps the login in statics; later tests start logged out.
        YddUtils.mLoginInfo = null;
        YddUtils.mUserInfo = null;
        VideoCallController.onLogout();
        LocalImServer.get().reset();
        BackendServer.stop();
    }
}
