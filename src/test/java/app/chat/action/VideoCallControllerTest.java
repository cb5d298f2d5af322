/*
 * Tests ME's video calls against the local IM and TRTC servers, which setUp resets, with the
 * overlay permission granted unless a test withdraws it. A call is a custom message with msg_type
 * 5 whose msg_data, itself a JSON string, carries the room id. Its msg_type_desc tells the kind of
 * message: the tests send 0 to ring and 4 to accept, and expect 2 when a second caller is turned
 * away. Answering a call, or receiving an accept, starts TRTCActivity for the room. Joining the
 * room is checked through membership on the TRTC server.
 */
package app.chat.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.helper.TRTCActivity;
import com.google.gson.JsonParser;
import com.draravia.ydd.R;
import com.tencent.imsdk.ImInbox;
import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.trtc.LocalTrtcServer;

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
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;

import app.chat.ChatSession;

/** Video calls of the logged-in user: answered, and made from the chat. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallControllerTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        // ChatSession resets only the IM server and the backend, so the TRTC rooms are cleared
        // here.
        LocalTrtcServer.get().reset();
        // Granted here so calls are allowed by default; the last test withdraws it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    /** The more panel's 视频通话 tile, which the panel lists once. */
    private static View callTile(ChatActivity chat) {
        // Opening the more panel fills tuikit_input_actions with tiles. The assertion fails if
        // 视频通话 is listed twice, and the method returns null if the tile is missing.
        chat.findViewById(R.id.tuikit_input_more).performClick();
        ViewGroup actions = chat.findViewById(R.id.tuikit_input_actions);
        View call = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView title = actions.getChildAt(i).findViewById(R.id.tuikit_input_action_title);
            if ("视频通话".contentEquals(title.getText())) {
                assertNull("one tile each", call);
                call = actions.getChildAt(i);
            }
        }
        return call;
    }

    /** A call from caller to this user, in room. */
    private static void ring(String caller, int room) {
        TIMCustomElem elem = new TIMCustomElem();
        // msg_data is an escaped JSON string inside the outer JSON; for room 77 it holds an object
        // whose room_id is 77.
        elem.setData(("{\"msg_type\":5,\"msg_type_desc\":0,\"msg_data\":\"{\\\"room_id\\\":" + room + "}\"}").getBytes(StandardCharsets.UTF_8));
        TIMMessage ring = new TIMMessage();
        ring.addElement(elem);
        LocalImServer.get().deliverOnline(caller, ChatSession.ME, ring);
    }

    @Test
    public void answeringACallEntersItsRoom() throws Exception {
        ring(ChatSession.PEER, 77);
        // The ring appears as a dialog once the IM message has been handled on the main looper.
        ChatSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog incoming = ShadowDialog.getLatestDialog();
        // The positive button answers the call. Room 77 travels to TRTCActivity in an intent
        // extra, and building that activity is what joins the room.
        incoming.findViewById(R.id.tuikit_dialog_positive).performClick();
        Intent room = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(77, room.getIntExtra(TRTCActivity.KEY_ROOM_ID, 0));
        Robolectric.buildActivity(TRTCActivity.class, room).setup();
        ChatSession.waitFor(() -> LocalTrtcServer.get().members(77).contains(ChatSession.ME));
        assertTrue(!incoming.isShowing());
    }

    @Test
    public void aSecondCallerWhileACallRingsIsRefusedAndTheFirstRingGoesOn() throws Exception {
        ring(ChatSession.PEER, 77);
        ChatSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog incoming = ShadowDialog.getLatestDialog();
        ring(ChatSession.PLAYER, 79);
        // The refusal reaches the second caller as an online message marked with msg_type_desc 2.
        // Meanwhile the first ring's dialog stays the latest dialog and keeps showing.
        ChatSession.waitFor(() -> !LocalImServer.get().onlineMessages(ChatSession.PLAYER).isEmpty());
        String answer = new String(((TIMCustomElem) LocalImServer.get().onlineMessages(ChatSession.PLAYER).get(0).getElement(0)).getData(),
                StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"msg_type_desc\":2,"));
        assertSame(incoming, ShadowDialog.getLatestDialog());
        assertTrue(incoming.isShowing());
    }

    @Test
    public void aCallFromTheChatRingsThePeerAndItsAcceptEntersTheRoomLeavingNoRow() throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatInfo", chatInfo)).setup();
        // Left for another screen and back, twice.
        controller.pause().stop().restart().start().resume().pause().stop().restart().start().resume();
        ChatActivity chat = controller.get();
        ChatSession.waitFor(() -> true);
        // The last message and the row count are taken before the call, so the end of the test can
        // check that the call left no trace.
        TIMMessage lastBefore = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ChatSession.PEER).getLastMsg();
        int rowsBefore = C2CChatManagerKit.getInstance().getCurrentProvider().getDataSource().size();
        callTile(chat).performClick();
        ChatSession.waitFor(() -> !LocalImServer.get().onlineMessages(ChatSession.PEER).isEmpty());
        TIMMessage dialed = LocalImServer.get().onlineMessages(ChatSession.PEER).get(0);
        String ring = new String(((TIMCustomElem) dialed.getElement(0)).getData(), StandardCharsets.UTF_8);
        // The room id is read from the ring ME sent: the outer JSON is parsed, msg_data is taken
        // as a string, and that string is parsed again.
        int room = JsonParser.parseString(JsonParser.parseString(ring).getAsJsonObject().get("msg_data").getAsString())
                .getAsJsonObject().get("room_id").getAsInt();

        TIMCustomElem elem = new TIMCustomElem();
        // The peer's accept is the same message with msg_type_desc changed from 0 to 4, delivered
        // back to ME.
        elem.setData(ring.replace("\"msg_type_desc\":0", "\"msg_type_desc\":4").getBytes(StandardCharsets.UTF_8));
        TIMMessage accept = new TIMMessage();
        accept.addElement(elem);
        LocalImServer.get().deliverOnline(ChatSession.PEER, ChatSession.ME, accept);
        // peek waits without consuming the intent, so the started intent is taken exactly once on
        // the next line.
        ChatSession.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(room, started.getIntExtra(TRTCActivity.KEY_ROOM_ID, 0));
        TRTCActivity trtc = Robolectric.buildActivity(TRTCActivity.class, started).setup().get();
        ChatSession.waitFor(() -> LocalTrtcServer.get().members(room).contains(ChatSession.ME));
        trtc.findViewById(R.id.trtc_hangup).performClick();
        assertTrue(trtc.isFinishing());

        // The call's messages are kept in neither chat nor listed in the open one.
        assertEquals(rowsBefore, C2CChatManagerKit.getInstance().getCurrentProvider().getDataSource().size());
        assertSame(lastBefore, TIMManager.getInstance().getConversation(TIMConversationType.C2C, ChatSession.PEER).getLastMsg());
        assertNull(ImInbox.lastCustomFrom(ChatSession.PEER, ChatSession.ME));
    }

    @Test
    public void aCallWithoutTheOverlayPermissionSendsNothingAndOpensItsSetting() throws Exception {
        // Without the permission, the call tile opens the overlay setting and nothing is sent to
        // the peer.
        ShadowSettings.setCanDrawOverlays(false);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", chatInfo)).setup().get();
        callTile(chat).performClick();
        ChatSession.waitFor(() -> true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(LocalImServer.get().onlineMessages(ChatSession.PEER).isEmpty());
    }
}
