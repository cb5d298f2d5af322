/*
 * Tests gifts in the one-to-one chat against the local backend and IM server that ChatSession
 * starts and resets around each test. A gift is tapped either in the input bar's gift pager or in
 * the gift dialog of the more panel. A paid gift must reach the peer's inbox, show send success in
 * the chat list and lower the meng coin balance. A gift the balance cannot cover must instead show
 * a toast and open the recharge screen. Two tests first let MainActivity load every gift
 * animation, then check that a sent or a received gift plays its Lottie animation over the chat.
 */
package app.chat.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.draravia.fruit.flutter.AloneMoeCoinPayDialog;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.config.HttpKtApi;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.http.YddRetrofitClient;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.ImInbox;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.chat.ChatSession;
import app.game.helper.ChatNavigator;
import app.game.helper.GiftAnimManager;
import app.game.helper.UserInfoFetcher;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatGiftTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    /**
     * Opens the chat with PEER the way the app does. ChatNavigator starts an intent, the intent is
     * taken from the application's started-activity queue, and ChatActivity is built from it.
     * waitFor with an always-true condition just idles the main looper once, so work posted during
     * setup runs.
     */
    private ChatActivity openChat() throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        chatInfo.setChatName("小萌");
        ChatNavigator.startChat(chatInfo);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        ChatSession.waitFor(() -> true);
        return activity;
    }

    /** Opens the gift panel of the input bar and taps the gift named name. */
    private static void sendGift(ChatActivity activity, String name) throws Exception {
        activity.findViewById(R.id.tuikit_input_gift).performClick();
        tapGift(activity.getWindow().getDecorView(), name);
    }

    /** Taps the gift named name in the gift pager under root, once listed. */
    public static void tapGift(View root, String name) throws Exception {
        // A single-element array lets the lambda hand the matching row back out.
        View[] found = {null};
        ChatSession.waitFor(() -> {
            // Every poll measures and lays out the whole tree at 720x1280 again, because rows
            // exist only after layout and the gift list may arrive after the panel opens.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            ViewPager pager = root.findViewById(R.id.viewPagerGift);
            // The pager's page is looked up through the other R class. The pager and the page may
            // both be missing until the list loads, and then the poll simply returns false.
            RecyclerView page = pager == null ? null : pager.findViewById(com.fruitgarden.v2.ydd.R.id.recyclerView);
            for (int i = 0; page != null && i < page.getChildCount(); i++) {
                View row = page.getChildAt(i);
                // If several rows carry the same name, the last row laid out wins.
                if (name.contentEquals(((TextView) row.findViewById(R.id.giftTvName)).getText())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        found[0].findViewById(R.id.giftRlSelect).performClick();
    }

    /** 60 meng coins bought the way the app starts a payment, then paid by the provider. */
    private static void buyCoins() throws Exception {
        // The suspend call beginMengPay runs on the app's own Retrofit service inside runBlocking,
        // so the order exists before the backend is asked for it. money_pay 6.0 with pay_type 2 is
        // the order that gives the 60 coins these tests spend.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                YddRetrofitClient.getStringService(HttpKtApi.class, AppConfig.URL).beginMengPay(
                        RetrofitManager.getInstance().getRequestBody("{\"money_pay\":6.0,\"pay_type\":2}"), cont));
        // Exactly one unpaid payment is expected for ME. setPaid must report success, or every
        // balance checked later would be wrong.
        List<String> unpaid = BackendServer.get().unpaidPayments(Integer.parseInt(ChatSession.ME));
        assertTrue(BackendServer.get().setPaid(unpaid.get(0)));
    }

    /**
     * Refreshes the user info from the backend and waits only for onComplete before it reads the
     * cached meng balance. The onFail and onSuccess callbacks do nothing.
     */
    private static long balance() throws Exception {
        boolean[] done = {false};
        UserInfoFetcher.fetchUserInfo(new UserInfoFetcher.UserInfoListener() {
            @Override
            public void onComplete() {
                done[0] = true;
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
            }
        });
        ChatSession.waitFor(() -> done[0]);
        return YddUtils.getUserInfo().common.meng_blance;
    }

    @Test
    public void aGiftFromThePanelIsPaidAndReachesThePeer() throws Exception {
        // The account buys 60 coins and sends one rose, so a balance of 50 after delivery means
        // the rose costs 10.
        buyCoins();
        ChatActivity activity = openChat();
        sendGift(activity, "玫瑰");
        ChatLayout chatLayout = activity.findViewById(R.id.chat_layout);
        ChatSession.waitFor(() -> String.valueOf(ImInbox.lastCustomFrom(ChatSession.PEER, ChatSession.ME)).contains("玫瑰"));
        // The last row of the chat list is the gift just sent. Waiting for its send-success status
        // keeps the balance check from running before the send has finished.
        ChatSession.waitFor(() -> chatLayout.getDataList().get(chatLayout.getDataList().size() - 1).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
        assertEquals(50, balance());
    }

    /** The main page, once it has fetched and unpacked every gift's animation. */
    private static ActivityController<MainActivity> mainWithAnimations() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The gift count comes from the backend's list for gift_type 1 and second_id 1. When
        // GiftAnimManager's index reaches that count, every animation has been fetched.
        int gifts = new JSONObject(ShopSession.call("api/gift/list", "{\"gift_type\":1,\"second_id\":1}", YddUtils.getToken()))
                .getJSONObject("res").getJSONArray("gift_list").length();
        ChatSession.waitFor(() -> GiftAnimManager.getInstance().index == gifts);
        return main;
    }

    @Test
    public void aSentGiftPlaysItsAnimationOverTheChat() throws Exception {
        // The main page is needed only to load the animations, so it is torn down before the chat
        // opens.
        mainWithAnimations().pause().stop().destroy();

        buyCoins();
        ChatActivity activity = openChat();
        sendGift(activity, "玫瑰");
        LottieAnimationView animation = activity.findViewById(R.id.lottieAnimationView);
        // Shown over the chat, and played on (the paused clock runs it through).
        ChatSession.waitFor(() -> animation.isShown() && animation.getProgress() > 0);
    }

    @Test
    public void aGiftReceivedWithTheChatOpenPlaysItsAnimation() throws Exception {
        ActivityController<MainActivity> main = mainWithAnimations();
        ChatActivity activity = openChat();
        // The peer logs in, buys 60 coins and gives gift 2 (the rose) to ME while the chat is
        // open. The main page is kept alive until the end of this test.
        String peer = ChatSession.buyCoins(BackendServer.get().loginAs(Integer.parseInt(ChatSession.PEER)), ChatSession.PEER);
        // 玫瑰
        ShopSession.call("api/gift/give", "{\"gift_id\":2,\"to_uid\":\"" + ChatSession.ME + "\",\"number\":1}", peer);
        LottieAnimationView animation = activity.findViewById(R.id.lottieAnimationView);
        ChatSession.waitFor(() -> animation.isShown() && animation.getProgress() > 0);
        main.pause().stop().destroy();
    }

    @Test
    public void aGiftPastTheBalanceIsRefusedAndOpensTheRecharge() throws Exception {
        // This test buys no coins, so the balance is 0 and the sports car cannot be paid for. The
        // test expects the toast, the recharge screen and a balance that stays at 0.
        ChatActivity activity = openChat();
        sendGift(activity, "跑车");
        ChatSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("萌币余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // The recharge screen is started from the chat activity itself, not from the application's
        // queue.
        Intent charge = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AloneMoeCoinPayDialog.class.getName(), charge.getComponent().getClassName());
        assertEquals(0, balance());
    }

    @Test
    public void aGiftFromTheMorePanelsDialogIsListedAndReachesThePeer() throws Exception {
        ChatActivity activity = openChat();
        // Opening the more panel lists its action tiles, and the tile titled 礼物 is clicked. The
        // gift dialog it shows is then the latest dialog.
        activity.findViewById(R.id.tuikit_input_more).performClick();
        ViewGroup actions = activity.findViewById(R.id.tuikit_input_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView title = actions.getChildAt(i).findViewById(R.id.tuikit_input_action_title);
            if ("礼物".contentEquals(title.getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapGift(dialog.getWindow().getDecorView(), "棒棒糖");
        ChatLayout chatLayout = activity.findViewById(R.id.chat_layout);
        ChatSession.waitFor(() -> String.valueOf(ImInbox.lastCustomFrom(ChatSession.PEER, ChatSession.ME)).contains("棒棒糖"));
        ChatSession.waitFor(() -> chatLayout.getDataList().get(chatLayout.getDataList().size() - 1).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
        // Once the gift has been sent, the dialog must no longer be showing.
        assertFalse(dialog.isShowing());
    }

}
