package app.chat.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.draravia.fruit.im.helper.TRTCActivity;
import com.draravia.ydd.R;
import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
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

/** An incoming video call: the callee answers and both meet in the call's room. */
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
        new VideoCallController(RuntimeEnvironment.getApplication());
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
}
