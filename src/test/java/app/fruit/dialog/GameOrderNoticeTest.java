/*
 * Drives companion-game orders through ChatSession, BackendServer and ShopSession calls made with
 * each account's token, then checks chats, dialogs and IM messages. holds logs in as one account
 * and looks for a custom message with a given msg_type_desc from another account. laidOut, texts,
 * shown and tapShown read and tap the chat's message list without a window. chatWith opens a chat
 * the way the app does. askedToServeNow and servedOrder take an order to the serve-now card or
 * past it on the server side. orderedByThePeer sets up the main screen for this user as the player
 * while the peer orders.
 */
package app.fruit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Dialog;

import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.GameWaitPayActivity;
import com.draravia.fruit.flutter.PersonDetail;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.socket.StatusClient;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.utils.YddUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.ImInbox;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ChatSession;
import app.flutter.bridge.Answers;
import app.flutter.bridge.ChannelRegistry;
import app.game.helper.ChatNavigator;
import localbackend.BackendServer;

/**
 * A companion-game order for a chosen player: placed and paid on the wait-pay page, it opens the
 * order invitation on the player's side, whose accept reaches the customer.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOrderNoticeTest {
    /**
     * Set only by orderedByThePeer, so it stays null in tests that never build the main screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        // The main screen and StatusClient are only shut down when this test built the main
        // screen.
        if (main != null) {
            main.pause().stop().destroy();
            StatusClient.getInstance().stop();
        }
        ChatSession.stop();
    }

    /** Whether owner (logged in here from now on) holds a custom message of msg_type_desc desc from the account from. */
    private static boolean holds(String owner, String from, int desc) throws Exception {
        // The login stays in effect after the call, so later code runs as owner. Two holds calls
        // in a row leave the second account logged in.
        ChatSession.login(owner);
        List<TIMMessage> got = new ArrayList<>();
        boolean[] done = {false};
        // Asks the C2C conversation with from for up to 20 messages, giving no message to start
        // from.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, from).getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String text) {
                // An error still ends the wait below; got stays empty, so the answer is false.
                done[0] = true;
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                got.addAll(messages);
                done[0] = true;
            }
        });
        // The callback may come on another thread, so the wait polls the flag rather than
        // returning at once.
        ChatSession.waitFor(() -> done[0]);
        for (TIMMessage m : got) {
            // Only each message's first element is examined. The trailing comma in the pattern
            // stops desc 1000 from matching a stored 10000 or 1000x.
            if (m.getElement(0) instanceof TIMCustomElem
                    && new String(((TIMCustomElem) m.getElement(0)).getData()).contains("\"msg_type_desc\":" + desc + ",")) {
                return true;
            }
        }
        return false;
    }

    /** The chat's message list, laid out. */
    private static RecyclerView laidOut(ChatActivity chat) {
        // Measuring exactly 720 by 4000 and laying out makes the RecyclerView bind its rows even
        // though no window hosts it. Every lookup below goes through this.
        RecyclerView list = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** Whether the chat's list draws text. */
    private static boolean draws(ChatActivity chat, String text) {
        // contains matches a substring of any row's text, not only a whole text.
        return texts(laidOut(chat)).contains(text);
    }

    private static String texts(View view) {
        // Each TextView's text is followed by "|", with children appended depth-first after their
        // parent's own text.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        // The loop's condition tests for a ViewGroup on each pass, so a plain View adds no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Taps the shown text in the chat's list where a tap lands: its view or the nearest parent that
     * takes taps; whether one did.
     */
    private static boolean tapShown(ChatActivity chat, String text) {
        View view = shown(laidOut(chat), text);
        // Climbs from the matching text to the nearest ancestor with a click listener. A parent
        // that is not a View ends the climb with null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // False when no matching text is shown, when no ancestor takes taps, or when performClick
        // reports no handling.
        return view != null && view.performClick();
    }

    private static View shown(View view, String text) {
        // Unlike draws, this needs a visible view whose whole text equals the one asked for.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean commentShowing() {
        // Every dialog shown so far is scanned, not just the latest, because another dialog may
        // have opened after the comment dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommentDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The chat with peer, opened as the app opens it. */
    private static ChatActivity chatWith(String peer) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(peer);
        // ChatNavigator starts the chat through the application, so the intent is taken from the
        // application's queue and built into a ChatActivity.
        ChatNavigator.startChat(chatInfo);
        return Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /**
     * An order of customer (token) for player, whose app accepts it and asks to serve at once
     * (立即服务); the order's id.
     */
    private static String askedToServeNow(String customer, String token, String player, String playerToken) throws Exception {
        // The order is created with the customer's token, and its id is read from res.id in the
        // reply.
        String placed = ShopSession.call("order/game/order/create", "{\"godId\":\"" + player + "\",\"num\":1}", token);
        String orderId = new JSONObject(placed).getJSONObject("res").getString("id");
        // Both calls use the player's token: first accepting for this customer, then starting the
        // order now. That leaves the serve-now card in the customer's inbox.
        ShopSession.call("order/game/order/accept/now", "{\"godId\":\"" + player + "\",\"userId\":\"" + customer + "\"}", playerToken);
        ShopSession.call("order/game/order/god/start/now", "{\"orderId\":\"" + orderId + "\"}", playerToken);
        return orderId;
    }

    /** The same order, served: the customer agrees with the serve-now card's messageId; the order's id. */
    private static String servedOrder(String customer, String token, String player, String playerToken) throws Exception {
        String orderId = askedToServeNow(customer, token, player, playerToken);
        // msg_data is a JSON string inside the custom message's JSON, so it is parsed a second
        // time for messageId. The message is the last custom one from the player in the customer's
        // inbox.
        String messageId = new JSONObject(new JSONObject(ImInbox.lastCustomFrom(customer, player)).getString("msg_data"))
                .getString("messageId");
        // The callback is sent with operation 1 and the customer's token. The test that refuses an
        // order sends operation 2 with the player's token.
        ShopSession.call("order/game/message/callback", "{\"operation\":1,\"messageId\":\"" + messageId + "\"}", token);
        return orderId;
    }

    /** This user, a player, is on its main screen when the peer's app places and pays an order for it. */
    private GameInvitationDialog orderedByThePeer() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Empties the queue of screens the main page started on its own.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // what the main page opened by itself
        }
        // The peer logs in on the backend, and buyCoins returns the token that pays for the order
        // below.
        String peer = ChatSession.buyCoins(BackendServer.get().loginAs(Integer.parseInt(ChatSession.PEER)), ChatSession.PEER);
        ShopSession.call("order/game/order/create", "{\"godId\":\"" + ChatSession.ME + "\",\"num\":1}", peer);
        // The invitation opens over whatever is showing, so the wait ends once it is the latest
        // dialog.
        ChatSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameInvitationDialog);
        return (GameInvitationDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOrderPaidOnTheWaitPayPageReachesTheChosenPlayer() throws Exception {
        // Coins are bought first so this user's order can be paid.
        ChatSession.buyCoins(YddUtils.getToken(), ChatSession.ME);
        ChatActivity chat = chatWith(ChatSession.PLAYER);
        View order = chat.findViewById(R.id.tuikit_notice_button);
        // The notice button gets its click listener only after the chat has loaded, so it is
        // polled before the tap.
        ChatSession.waitFor(order::hasOnClickListeners);
        order.performClick();
        Intent pay = shadowOf(chat).getNextStartedActivity();
        assertEquals(GameWaitPayActivity.class.getName(), pay.getComponent().getClassName());
        // The wait-pay page is built from the intent the button started, with its godId and name
        // extras.
        Robolectric.buildActivity(GameWaitPayActivity.class, pay).setup();

        // The Dart page places and pays the order with the token it was given, then opens the chat with it.
        String placed = ShopSession.call("order/game/order/create", "{\"godId\":\"" + pay.getStringExtra("godId") + "\",\"num\":1}",
                YddUtils.getToken());
        String orderId = new JSONObject(placed).getJSONObject("res").getString("id");
        Map<String, Object> args = new HashMap<>();
        // The Dart side sends godId as an int, so the extra's string is parsed.
        args.put("godId", Integer.parseInt(pay.getStringExtra("godId")));
        args.put("orderInfo", orderId);
        args.put("nickName", pay.getStringExtra("name"));
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "orderInfo", args, new Answers());
        // The chat reopened by orderInfo is started through the application, so it is read from
        // the application's queue.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(orderId, ((ChatInfo) back.getSerializableExtra("chatInfo")).getOrderId());
        // Desc 1000 from this user must be in the player's inbox. After this check the player
        // stays logged in.
        assertTrue(holds(ChatSession.PLAYER, ChatSession.ME, 1000));
    }

    @Test
    public void anOrderFromAPlayersPageShowsItsTipInTheChatWithThatPlayerAlone() throws Exception {
        // The last chat opened is another one.
        ChatInfo other = new ChatInfo();
        // Opening the peer's chat and discarding its intent makes it the last chat opened, so the
        // tip must follow godId rather than the last chat.
        other.setId(ChatSession.PEER);
        ChatNavigator.startChat(other);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", Integer.parseInt(ChatSession.PLAYER));
        // The player's page is opened with the same url and params that AppRouter passes.
        Robolectric.buildActivity(PersonDetail.class, new Intent(RuntimeEnvironment.getApplication(), PersonDetail.class)
                .putExtra("url", "router_person_detail").putExtra("params", params)).setup();

        Map<String, Object> args = new HashMap<>();
        args.put("godId", Integer.parseInt(ChatSession.PLAYER));
        // An empty orderInfo means no order has been placed yet.
        args.put("orderInfo", "");
        args.put("nickName", "糖糖");
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "orderInfo", args, new Answers());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The tip is drawn in the chat with the player that orderInfo opened.
        ChatSession.waitFor(() -> draws(chat, "等待大神接单"));
        // The tip is words to the customer alone.
        assertFalse(holds(ChatSession.PEER, ChatSession.ME, 2015) || holds(ChatSession.PLAYER, ChatSession.ME, 2015));
    }

    @Test
    public void aPaidOrderOpensTheInvitationOverThePlayersScreen() throws Exception {
        GameInvitationDialog dialog = orderedByThePeer();
        assertEquals("小萌给你下了订单", ((TextView) dialog.findViewById(R.id.tv_nickname)).getText().toString());
        // The fee is the order price the test sets up as the 30 shown.
        assertEquals("30", ((TextView) dialog.findViewById(R.id.tv_game_fee)).getText().toString());
    }

    @Test
    public void thePlayersAcceptOfTheOrderReachesTheCustomer() throws Exception {
        // The last chat opened is another one.
        ChatInfo other = new ChatInfo();
        // The player's chat is made the last opened, so the accept must open the customer's chat,
        // not that one.
        other.setId(ChatSession.PLAYER);
        ChatNavigator.startChat(other);
        GameInvitationDialog dialog = orderedByThePeer();
        // The first OK asks for confirmation in a second dialog, whose OK is the latest dialog's
        // button.
        dialog.findViewById(R.id.btn_ok).performClick();
        // 确定要接单吗?
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ChatSession.waitFor(() -> !dialog.isShowing());
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started chat is with the peer, who is the customer.
        assertEquals(ChatSession.PEER, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        ChatActivity withCustomer = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ChatSession.waitFor(() -> draws(withCustomer, "你已接单，请与老板确认，是否立即开始当前订单"));
        // Desc 1008 must be in the peer's inbox from this user, and no 2015 may be in the
        // player's.
        assertTrue(holds(ChatSession.PEER, ChatSession.ME, 1008));
        assertFalse(holds(ChatSession.PLAYER, ChatSession.ME, 2015));
    }

    @Test
    public void theCustomersAgreeOnTheServeNowCardStartsTheService() throws Exception {
        // This user is the customer, paying with the token from buyCoins, and the player logs in
        // on the backend to serve.
        askedToServeNow(ChatSession.ME, ChatSession.buyCoins(YddUtils.getToken(), ChatSession.ME), ChatSession.PLAYER,
                BackendServer.get().loginAs(Integer.parseInt(ChatSession.PLAYER)));
        ChatActivity chat = chatWith(ChatSession.PLAYER);
        // Each check lays the list out again, so the agree button appears once its card has been
        // bound.
        ChatSession.waitFor(() -> laidOut(chat).findViewById(R.id.tvAgree) != null);
        laidOut(chat).findViewById(R.id.tvAgree).performClick();
        String[] answer = {null};
        // The result is kept in answer, and the pattern accepts 1007 or 1009, so the wait ends on
        // either reply. The assertion then demands 1007.
        ChatSession.waitFor(() -> String.valueOf(answer[0] = ImInbox.lastCustomFrom(ChatSession.PLAYER, ChatSession.ME)).matches(".*\"msg_type_desc\":100[79],.*"));
        assertTrue(answer[0], answer[0].contains("\"msg_type_desc\":1007,"));
    }

    @Test
    public void aRefusedOrdersBarOrdersAgainAtTheFirstTap() throws Exception {
        // This user orders from the player and pays with the token from buyCoins.
        ShopSession.call("order/game/order/create", "{\"godId\":\"" + ChatSession.PLAYER + "\",\"num\":1}",
                ChatSession.buyCoins(YddUtils.getToken(), ChatSession.ME));
        // The order message to the player carries the messageId that the refusal below answers.
        String messageId = new JSONObject(new JSONObject(ImInbox.lastCustomFrom(ChatSession.PLAYER, ChatSession.ME))
                .getString("msg_data")).getString("messageId");
        // Operation 2 is sent with the player's token.
        ShopSession.call("order/game/message/callback", "{\"operation\":2,\"messageId\":\"" + messageId + "\"}",
                BackendServer.get().loginAs(Integer.parseInt(ChatSession.PLAYER)));
        ChatActivity chat = chatWith(ChatSession.PLAYER);
        TextView again = chat.findViewById(R.id.tuikit_notice_button);
        // The button has to be shown and read "再来一单" before it is tapped.
        ChatSession.waitFor(() -> again.isShown() && "再来一单".contentEquals(again.getText()));
        again.performClick();
        Intent pay = shadowOf(chat).getNextStartedActivity();
        assertEquals(GameWaitPayActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void theCustomersFinishShowsTheEvaluateAndReorderButtons() throws Exception {
        // The order is taken past the serve-now card, so the notice button now offers finishing
        // it.
        servedOrder(ChatSession.ME, ChatSession.buyCoins(YddUtils.getToken(), ChatSession.ME), ChatSession.PLAYER,
                BackendServer.get().loginAs(Integer.parseInt(ChatSession.PLAYER)));
        ChatActivity chat = chatWith(ChatSession.PLAYER);
        View finish = chat.findViewById(R.id.tuikit_notice_button);
        ChatSession.waitFor(finish::hasOnClickListeners);
        // Finishing asks for confirmation in a second dialog.
        finish.performClick();
        // 确认完成
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTvSure).performClick();
        ChatSession.waitFor(() -> draws(chat, "再来一单"));

        // The evaluate text is tapped through its nearest clickable ancestor and must open a
        // CommentDialog.
        assertTrue(tapShown(chat, "评价"));
        assertTrue(commentShowing());
        // The order opens once the chat has the player's details again (a toast tells of a tap before).
        ChatSession.waitFor(() -> tapShown(chat, "再来一单")
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(GameWaitPayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlayersFinishCardShowsItsEarningsAndLinksToTheIncomeAndTheEvaluation() throws Exception {
        // The roles are reversed here: the peer is the customer and this user is the player,
        // serving with its own token.
        String peer = ChatSession.buyCoins(BackendServer.get().loginAs(Integer.parseInt(ChatSession.PEER)), ChatSession.PEER);
        String orderId = servedOrder(ChatSession.PEER, peer, ChatSession.ME, YddUtils.getToken());
        // The customer finishes the order and comments on it through the backend, so the player's
        // chat gets the finish card.
        ShopSession.call("order/game/order/finish", "{\"orderId\":\"" + orderId + "\"}", peer);
        ShopSession.call("order/game/player/comment", "{\"godPlayerUid\":\"" + ChatSession.ME
                + "\",\"tagTypes\":\"\",\"remarkContent\":\"好\",\"isLike\":1,\"orderId\":\"" + orderId + "\"}", peer);
        ChatActivity chat = chatWith(ChatSession.PEER);
        ChatSession.waitFor(() -> draws(chat, "查看评价"));
        // The finish card shows the earnings for the order price.
        assertTrue(texts(laidOut(chat)).contains("收益:30果粒已到账"));

        // Each tap reaches the nearest clickable ancestor of the shown text; earnings start
        // CashActivity.
        assertTrue(tapShown(chat, "查看收益"));
        assertEquals(CashActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapShown(chat, "查看评价"));
        assertTrue(commentShowing());
    }

    @Test
    public void aRefusedCustomersNextMessageStaysUnreadUntilItsChatShowsIt() throws Exception {
        GameInvitationDialog dialog = orderedByThePeer();
        // Cancel asks for confirmation, and the latest dialog's confirm button completes the
        // refusal.
        dialog.findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTvSure).performClick();
        ChatSession.waitFor(() -> !dialog.isShowing());
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ChatSession.PEER);
        // Unread count before the next message, taken after the refusal.
        long unread = conversation.getUnreadMessageNum();
        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PEER), Integer.parseInt(ChatSession.ME), "还在吗");
        // The wait ends once the conversation's last message is the delivered text.
        ChatSession.waitFor(() -> conversation.getLastMsg().getElement(0) instanceof TIMTextElem);
        // The new text adds exactly one unread message, even after a refusal.
        assertEquals(unread + 1, conversation.getUnreadMessageNum());

        ChatActivity chat = chatWith(ChatSession.PEER);
        // Opening the chat marks everything read.
        ChatSession.waitFor(() -> conversation.getUnreadMessageNum() == 0);
        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PEER), Integer.parseInt(ChatSession.ME), "看到了吗");
        ChatSession.waitFor(() -> draws(chat, "看到了吗"));
        // A message drawn while its chat is open stays read, so the count remains zero.
        assertEquals(0, conversation.getUnreadMessageNum());
    }
}
