package conversation.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.fruit.activity.ChatSearchActivity;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.chat.ChatSession;
import app.common.util.SpUtils;
import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PEER), Integer.parseInt(ChatSession.ME), "在吗");
        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PEER), Integer.parseInt(ChatSession.ME), "一起玩吧");
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tuikit_conversation_title)).getText())) {
                return row;
            }
        }
        return null;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void thePeersMessagesListTheConversationWithItsUnreadCountAndATapOpensTheChat() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.tuikit_conversation_list);
        ChatSession.waitFor(() -> {
            layOut(list);
            return row(list, "小萌") != null;
        });
        View row = row(list, "小萌");
        assertEquals("2", ((TextView) row.findViewById(R.id.tuikit_conversation_unread)).getText().toString());
        assertEquals("一起玩吧", ((TextView) row.findViewById(R.id.tuikit_conversation_message)).getText().toString());

        row.performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ChatSession.PEER, ((ChatInfo) started.getSerializableExtra("chatInfo")).getId());
        assertEquals(ChatSession.PEER, UikitHttp.chatPeerUid);
    }

    @Test
    public void theSearchFindsAConversationByItsRemarkName() throws Exception {
        SpUtils.put(RuntimeEnvironment.getApplication(), ChatSession.ME + "-" + ChatSession.PEER, "同桌");
        ChatSearchActivity activity = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        ChatSession.waitFor(() -> !activity.getConversationProvider().getDataSource().isEmpty());
        ((EditText) activity.findViewById(R.id.etSearch)).setText("同桌");
        RecyclerView list = activity.findViewById(R.id.conversation_list);
        layOut(list);
        assertEquals(1, list.getChildCount());
        ((EditText) activity.findViewById(R.id.etSearch)).setText("阿哲");
        layOut(list);
        assertEquals(0, list.getChildCount());
    }
}
