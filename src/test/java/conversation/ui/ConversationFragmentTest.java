/*
 * Drives ConversationFragment inside a bare FragmentActivity, with ChatSession started before each
 * test and stopped after it. Before each test the peer sends ME two texts, so the peer's row,
 * titled 小萌, should show two unread. Rows are found by title among the RecyclerView's laid-out
 * children, so every wait lays the list out again before looking. The tests cover three cases:
 * tapping the row opens ChatActivity for the peer, a remark saved through ChatSettingActivity and
 * RemarkActivity renames the row and can be found by ChatSearchActivity, and new messages still
 * update the list after the search page has been opened and closed.
 */
package conversation.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.fruit.activity.ChatSearchActivity;
import com.draravia.fruit.activity.ChatSettingActivity;
import com.draravia.fruit.activity.RemarkActivity;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.chat.ChatSession;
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

    /**
     * Returns the first laid-out child whose title text equals the given title, or null; rows that
     * are not currently laid out are not found.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tuikit_conversation_title)).getText())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Measures and lays out at a fixed 720x1280, because the list only gets child rows during a
     * layout pass.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void thePeersMessagesListTheConversationWithItsUnreadCountAndATapOpensTheChat() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list can be found on the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.tuikit_conversation_list);
        // Conversations arrive asynchronously, so the list is laid out again on every check.
        ChatSession.waitFor(() -> {
            layOut(list);
            return row(list, "小萌") != null;
        });
        View row = row(list, "小萌");
        // The two unread come from the texts sent in setUp, and the preview shows the later one.
        assertEquals("2", ((TextView) row.findViewById(R.id.tuikit_conversation_unread)).getText().toString());
        assertEquals("一起玩吧", ((TextView) row.findViewById(R.id.tuikit_conversation_message)).getText().toString());

        row.performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // The chat intent carries the peer's ChatInfo under "chatInfo".
        assertEquals(ChatSession.PEER, ((ChatInfo) started.getSerializableExtra("chatInfo")).getId());
        // The tap also records the peer in UikitHttp as the open chat.
        assertEquals(ChatSession.PEER, UikitHttp.chatPeerUid);
    }

    /** The messages tab, once it lists the peer's conversation. */
    private static RecyclerView messagesTab(FragmentActivity activity) throws Exception {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.tuikit_conversation_list);
        ChatSession.waitFor(() -> {
            layOut(list);
            return row(list, "小萌") != null;
        });
        return list;
    }

    @Test
    public void aRemarkSetInTheChatSettingsNamesTheRowAndTheSearchFindsIt() throws Exception {
        RecyclerView list = messagesTab(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Opens the peer's chat; the started intent is not examined.
        row(list, "小萌").performClick();
        // Another account writes meanwhile: its conversation goes on top.
        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PLAYER), Integer.parseInt(ChatSession.ME), "来一局");
        // PLAYER's conversation moving to position 0 shows that the list kept updating after the
        // tap.
        ChatSession.waitFor(() -> ChatSession.PLAYER.equals(((ConversationListAdapter) list.getAdapter()).getItem(0).getId()));

        // A ChatInfo with only the id, passed to the settings screen as its "content" extra.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class,
                new Intent().putExtra("content", chatInfo)).setup().get();
        settings.findViewById(R.id.rlMarkName).performClick();
        // RemarkActivity is built from the intent that the settings screen started.
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) remark.findViewById(R.id.clearEt)).setText("同桌");
        remark.findViewById(R.id.tvSave).performClick();
        // The row is renamed even though it is no longer the first one.
        ChatSession.waitFor(() -> {
            layOut(list);
            return row(list, "同桌") != null;
        });
        // The settings screen shows the remark as well.
        assertEquals("同桌", ((TextView) settings.findViewById(R.id.tvName)).getText().toString());

        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("同桌");
        RecyclerView found = search.findViewById(R.id.conversation_list);
        // The list is laid out again after each text change; the remark matches one conversation
        // and the other name matches none.
        layOut(found);
        assertEquals(1, found.getChildCount());
        ((EditText) search.findViewById(R.id.etSearch)).setText("阿哲");
        layOut(found);
        assertEquals(0, found.getChildCount());
    }

    @Test
    public void newMessagesReachTheListAfterTheSearchPageWasOpenedAndClosed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = messagesTab(activity);
        // The search page is built from the intent this tap started, then left through its back
        // button and taken through pause, stop and destroy.
        activity.findViewById(R.id.tuikit_conversation_search).performClick();
        ActivityController<ChatSearchActivity> search = Robolectric.buildActivity(ChatSearchActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup();
        search.get().findViewById(R.id.llBack).performClick();
        search.pause().stop().destroy();

        // A third text must still reach the list and raise the unread count to 3.
        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PEER), Integer.parseInt(ChatSession.ME), "还在吗");
        ChatSession.waitFor(() -> {
            layOut(list);
            View row = row(list, "小萌");
            return row != null && "还在吗".contentEquals(((TextView) row.findViewById(R.id.tuikit_conversation_message)).getText());
        });
        assertEquals("3", ((TextView) row(list, "小萌").findViewById(R.id.tuikit_conversation_unread)).getText().toString());
    }
}
