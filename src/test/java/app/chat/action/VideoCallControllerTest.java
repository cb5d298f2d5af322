package app.chat.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.helper.TRTCActivity;
import com.google.gson.JsonParser;
import com.draravia.ydd.R;
import com.tencent.imsdk.ImInbox;
import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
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
        LocalTrtcServer.get().reset();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    @Test
    public void answeringACallEntersItsRoom() throws Exception {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData("{\"msg_type\":5,\"msg_type_desc\":0,\"msg_data\":\"{\\\"room_id\\\":77}\"}".getBytes(StandardCharsets.UTF_8));
        TIMMessage ring = new TIMMessage();
        ring.addElement(elem);
        LocalImServer.get().deliver(ChatSession.PEER, ChatSession.ME, ring, false);
        ChatSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog incoming = ShadowDialog.getLatestDialog();
        incoming.findViewById(R.id.tuikit_dialog_positive).performClick();
        Intent room = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(77, room.getIntExtra(TRTCActivity.KEY_ROOM_ID, 0));
        Robolectric.buildActivity(TRTCActivity.class, room).setup();
        ChatSession.waitFor(() -> LocalTrtcServer.get().members(77).contains(ChatSession.ME));
        assertTrue(!incoming.isShowing());
    }

    @Test
    public void aCallFromTheChatRingsThePeerAndItsAcceptEntersTheRoom() throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", chatInfo)).setup().get();
        chat.findViewById(R.id.tuikit_input_more).performClick();
        ViewGroup actions = chat.findViewById(R.id.tuikit_input_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView title = actions.getChildAt(i).findViewById(R.id.tuikit_input_action_title);
            if ("视频通话".contentEquals(title.getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        ChatSession.waitFor(() -> ImInbox.lastCustomFrom(ChatSession.PEER, ChatSession.ME) != null);
        String ring = ImInbox.lastCustomFrom(ChatSession.PEER, ChatSession.ME);
        int room = JsonParser.parseString(JsonParser.parseString(ring).getAsJsonObject().get("msg_data").getAsString())
                .getAsJsonObject().get("room_id").getAsInt();

        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(ring.replace("\"msg_type_desc\":0", "\"msg_type_desc\":4").getBytes(StandardCharsets.UTF_8));
        TIMMessage accept = new TIMMessage();
        accept.addElement(elem);
        LocalImServer.get().deliver(ChatSession.PEER, ChatSession.ME, accept, false);
        ChatSession.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(room, started.getIntExtra(TRTCActivity.KEY_ROOM_ID, 0));
        TRTCActivity call = Robolectric.buildActivity(TRTCActivity.class, started).setup().get();
        ChatSession.waitFor(() -> LocalTrtcServer.get().members(room).contains(ChatSession.ME));
        call.findViewById(R.id.trtc_hangup).performClick();
        assertTrue(call.isFinishing());
    }
}
