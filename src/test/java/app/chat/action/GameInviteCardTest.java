/*
 * Tests game invite cards in the chat with PEER against the local backend and IM server that
 * ChatSession resets. An invite is raised by the peer through the backend, by this user from the
 * input bar's game panel, or from a received gift's dialog. The card's messages are found in the
 * chat list by their second message type: 1021 for an invite, 1022 for an accept, 1023 for a
 * refusal. The card's buttons are found by view id after a forced layout. openChat sets
 * chatLayout, which find and button rely on; main is set only by the test that runs MainActivity.
 */
package app.chat.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draravia.fruit.activity.GameMatchFreeChargeActivity;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.socket.StatusClient;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.tencent.imsdk.ImInbox;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.chat.ChatSession;
import app.common.json.JsonUtils;
import app.game.helper.ChatNavigator;
import localbackend.BackendServer;

/**
 * Game invites in the chat, each card delivered by the server: sent from the input bar's game
 * panel or from a received gift's card, and answered on the card (the server tells the inviter).
 */
@RunWith(RobolectricTestRunner.class)
public class GameInviteCardTest {
    private ChatLayout chatLayout;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    /**
     * The main page and its status client are stopped only when a test built them; the shared
     * session is always reset.
     */
    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
            StatusClient.getInstance().stop();
        }
        ChatSession.stop();
    }

    private void openChat() throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        ChatNavigator.startChat(chatInfo);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        chatLayout = activity.findViewById(R.id.chat_layout);
        // Idles the main looper once so the chat's posted loading runs.
        ChatSession.waitFor(() -> true);
    }

    /** The peer's app invites this user (the server delivers the card) and the chat with the peer opens. */
    private void invitedByThePeer() throws Exception {
        ShopSession.call("order/game/inviteGiftGame", "{\"inviteUserId\":\"" + ChatSession.ME + "\"}",
                BackendServer.get().loginAs(Integer.parseInt(ChatSession.PEER)));
        openChat();
        // The peer's invite reaches this user asynchronously, so the test waits until the 1021 row
        // is listed before it touches the row.
        ChatSession.waitFor(() -> find(1021) != null);
        // MainActivity stamps a received invite with its arrival time; the card counts down from it.
        MessageInfo listed = find(1021);
        listed.setCustomStr(CustomStrUtils.setCurrentTime(listed.getCustomStr(), System.currentTimeMillis()));
        chatLayout.updateListMessage();
    }

    /** This user opens the chat with the peer and picks the game in the input bar's game panel. */
    private void inviteFromTheGamePanel() throws Exception {
        openChat();
        chatLayout.findViewById(R.id.tuikit_input_game).performClick();
        RecyclerView[] page = {null};
        // The game panel's pager appears asynchronously. Each poll lays out its page at 720x300 so
        // rows get bound, and the poll succeeds once at least one row exists.
        ChatSession.waitFor(() -> {
            ViewPager pager = chatLayout.getRootView().findViewById(R.id.viewPagerGift);
            page[0] = pager == null ? null : pager.findViewById(R.id.recyclerView);
            if (page[0] != null) {
                page[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
                page[0].layout(0, 0, 720, 300);
            }
            return page[0] != null && page[0].getChildCount() > 0;
        });
        // The invite goes out for the first listed game.
        page[0].getChildAt(0).performClick();
        // The test waits for both the row and its send-success status, so the card has reached the
        // server before the test goes on.
        ChatSession.waitFor(() -> find(1021) != null && find(1021).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
    }

    /**
     * Returns the first custom message in list order whose second type equals desc, or null when
     * there is none.
     */
    private MessageInfo find(int desc) {
        List<MessageInfo> list = chatLayout.getDataList();
        for (MessageInfo info : list) {
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && info.getMsgTypeSecond() == desc) {
                return info;
            }
        }
        return null;
    }

    /**
     * Lays the message list out at 720x4000 so the rows of a short chat are all bound. Returns the
     * first view with the given id in any row, or null when no row has one.
     */
    private View button(int id) {
        RecyclerView list = chatLayout.getMessageLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(id);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /**
     * Reads the status text of the first invite card; this throws if button finds no such view.
     */
    private String inviteState() {
        return ((TextView) button(R.id.tvInviteState)).getText().toString();
    }

    /** The newest game invite card the peer holds from this user. */
    private static CustomMsgStringBean.MessageDataBean peersCard() throws Exception {
        // Waits for the peer's inbox to hold a custom message from ME and checks that it is an
        // invite (1021). It then unpacks msg_data, which is a JSON string nested inside the outer
        // JSON.
        ChatSession.waitFor(() -> ImInbox.lastCustomFrom(ChatSession.PEER, ChatSession.ME) != null);
        CustomMsgStringBean card = JsonUtils.fromJson(ImInbox.lastCustomFrom(ChatSession.PEER, ChatSession.ME), CustomMsgStringBean.class);
        assertEquals(1021, card.getMsg_type_desc());
        return JsonUtils.fromJson(card.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
    }

    /** The peer's app, logged in on its phone with 60 meng coins bought; its token. */
    private static String peerWithCoins() throws Exception {
        return ChatSession.buyCoins(BackendServer.get().loginAs(Integer.parseInt(ChatSession.PEER)), ChatSession.PEER);
    }

    @Test
    public void acceptingTheInviteTellsTheInviterItWasAccepted() throws Exception {
        invitedByThePeer();
        // The answer to the invite must be sent by this user, so the 1022 row is listed as self.
        button(R.id.tvAccept).performClick();
        ChatSession.waitFor(() -> find(1022) != null);
        assertEquals(true, find(1022).isSelf());
    }

    @Test
    public void refusingTheInviteTellsTheInviterItWasRefused() throws Exception {
        invitedByThePeer();
        button(R.id.tvRefuse).performClick();
        ChatSession.waitFor(() -> find(1023) != null);
        // Refusing lists a 1023 row and no acceptance row.
        assertEquals(null, find(1022));
    }

    @Test
    public void anInviteFromTheGamePanelCountsDownAndReachesThePeer() throws Exception {
        inviteFromTheGamePanel();
        // The status text doubles as the failure message, so a failed run shows what the card
        // actually read.
        assertTrue(inviteState(), inviteState().startsWith("等待对方接受邀请("));
        // The card the peer received must name ME as its first user.
        assertEquals(ChatSession.ME, peersCard().getExtraMessage().getUserId1());
    }

    @Test
    public void thePeersAcceptOfAnInviteFromTheChatReachesTheInviter() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains every activity the main page started on its own, so the later check sees only
        // what the accept started.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // what the main page opened by itself
        }
        inviteFromTheGamePanel();
        // The invite's messageId sits in msg_data, the inner JSON string inside the custom
        // element's bytes. The peer answers with that id through the backend with operation 1, and
        // the card then reads as accepted.
        String data = new String(((TIMCustomElem) find(1021).getElement()).getData());
        String messageId = JsonUtils.fromJson(JsonUtils.fromJson(data, CustomMsgStringBean.class).getMsg_data(),
                CustomMsgStringBean.MessageDataBean.class).getMessageId();
        // This user takes game orders, so the peer pays its price for the game.
        ShopSession.call("order/game/message/callback", "{\"messageId\":\"" + messageId + "\",\"operation\":1}", peerWithCoins());
        ChatSession.waitFor(() -> "对方已接受您的邀请".equals(inviteState()));
        // The game opens once, through the match screen that shows both players.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(GameMatchFreeChargeActivity.class.getName(), next.getComponent().getClassName());
        // A second started activity would mean the game opened twice.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void tappingAReceivedGiftInvitesItsSenderToAGame() throws Exception {
        // The peer buys coins and gives gift 2 to ME before the chat is opened.
        ShopSession.call("api/gift/give", "{\"gift_id\":2,\"to_uid\":\"" + ChatSession.ME + "\",\"number\":1}", peerWithCoins());
        openChat();
        ChatSession.waitFor(() -> button(R.id.giftIvIcon) != null);
        ((View) button(R.id.giftIvIcon).getParent()).performClick();
        // Clicking the gift card's parent view opens a dialog, and that dialog's game icon sends
        // the invite.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivGameIcon).performClick();
        ChatSession.waitFor(() -> find(1021) != null && find(1021).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
        // An invite raised from a gift carries that gift's log id, which must be positive.
        assertTrue(peersCard().getGift_log_id() > 0);
    }
}
