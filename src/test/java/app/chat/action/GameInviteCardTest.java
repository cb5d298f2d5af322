package app.chat.action;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.R;
import com.tencent.imsdk.LocalImServer;
import com.tencent.qcloud.tim.uikit.bean.InviteGiftGameBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.chat.ChatSession;
import app.common.json.JsonUtils;
import localbackend.BackendServer;

/** A game invite card from the peer, answered in the chat: the server hears the answer and tells the inviter. */
@RunWith(RobolectricTestRunner.class)
public class GameInviteCardTest {
    private ChatLayout chatLayout;

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        // The peer's app invites (the server keeps the invite) and sends the invite card.
        HttpURLConnection http = (HttpURLConnection) new URL(BackendServer.get().baseUrl() + "order/game/inviteGiftGame").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("token", BackendServer.get().loginAs(Integer.parseInt(ChatSession.PEER)));
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"inviteUserId\":\"" + ChatSession.ME + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String answer;
        try (InputStream in = http.getInputStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        MessageInfo card = MessageInfoUtil.buildInviteGameMessage(JsonUtils.fromJson(answer, InviteGiftGameBean.class));
        LocalImServer.get().deliver(ChatSession.PEER, ChatSession.ME, card.getTIMMessage(), false);

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", chatInfo)).setup().get();
        chatLayout = activity.findViewById(R.id.chat_layout);
        ChatSession.waitFor(() -> find(1021) != null);
        // MainActivity stamps a received invite with its arrival time; the card counts down from it.
        MessageInfo listed = find(1021);
        listed.setCustomStr(CustomStrUtils.setCurrentTime(listed.getCustomStr(), System.currentTimeMillis()));
        chatLayout.updateListMessage();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    private MessageInfo find(int desc) {
        List<MessageInfo> list = chatLayout.getDataList();
        for (MessageInfo info : list) {
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && info.getMsgTypeSecond() == desc) {
                return info;
            }
        }
        return null;
    }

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

    @Test
    public void acceptingTheInviteTellsTheInviterItWasAccepted() throws Exception {
        button(R.id.tvAccept).performClick();
        ChatSession.waitFor(() -> find(1022) != null);
        assertEquals(true, find(1022).isSelf());
    }

    @Test
    public void refusingTheInviteTellsTheInviterItWasRefused() throws Exception {
        button(R.id.tvRefuse).performClick();
        ChatSession.waitFor(() -> find(1023) != null);
        assertEquals(null, find(1022));
    }
}
