/*
 * Tests the chat shown inside DialogChatActivity, which is started with a C2C ChatInfo for PEER.
 * Its ChatDialogFragment, found by the tag "chat", holds the ChatLayout used to type and send. One
 * test sends text and reads it back as PEER through the IM SDK. The other dismisses the fragment
 * and expects the activity to finish. ChatSession runs around each test and is used to await
 * asynchronous results.
 */
package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.draravia.fruit.http.UikitHttp;
import com.draravia.ydd.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatSession;
import app.chat.dialog.ChatDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class DialogChatActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    /** The chat opened as the station tip's "去聊天" opens it. */
    private static DialogChatActivity open() throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(ChatSession.PEER);
        chatInfo.setChatName("小萌");
        // These static UikitHttp fields are set before the build and are not reset afterwards, so
        // they carry over to later code in the same process.
        UikitHttp.chatPeerUid = ChatSession.PEER;
        UikitHttp.lastUid = "小萌";
        // The ChatInfo travels to the activity as the "chatInfo" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogChatActivity.class).putExtra("chatInfo", chatInfo);
        DialogChatActivity activity = Robolectric.buildActivity(DialogChatActivity.class, intent).setup().get();
        ChatSession.waitFor(() -> true);
        return activity;
    }

    @Test
    public void theChatInTheDialogSendsATextToThePeer() throws Exception {
        DialogChatActivity activity = open();
        // If no fragment is attached under the tag "chat", this yields null and the next line
        // throws NullPointerException.
        ChatDialogFragment fragment = (ChatDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("chat");
        ChatLayout chatLayout = fragment.chatLayout;
        ((EditText) chatLayout.findViewById(R.id.tuikit_input_text)).setText("你好呀");
        chatLayout.findViewById(R.id.tuikit_input_send).performClick();
        // Checks for emptiness first, because the list holds nothing until the sent message is
        // added.
        ChatSession.waitFor(() -> !chatLayout.getDataList().isEmpty() && chatLayout.getDataList()
                .get(chatLayout.getDataList().size() - 1).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);

        // Reads as PEER: up to 10 messages of the C2C conversation with ME; onError is empty, so a
        // failure leaves got empty.
        ChatSession.login(ChatSession.PEER);
        List<TIMMessage> got = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, ChatSession.ME)
                .getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        got.addAll(messages);
                    }
                });
        ChatSession.waitFor(() -> !got.isEmpty());
        // The last fetched entry must carry the typed text in its first element.
        assertEquals("你好呀", ((TIMTextElem) got.get(got.size() - 1).getElement(0)).getText());
    }

    @Test
    public void closingTheDialogClosesTheScreen() throws Exception {
        DialogChatActivity activity = open();
        ChatDialogFragment fragment = (ChatDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("chat");
        // Dismissing the fragment must finish the hosting activity; isFinishing is read only after
        // a waitFor whose condition is already true.
        fragment.dismiss();
        ChatSession.waitFor(() -> true);
        assertTrue(activity.isFinishing());
    }
}
