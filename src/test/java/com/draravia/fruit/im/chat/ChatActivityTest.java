package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatSession;
import app.game.helper.ChatNavigator;
import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    private ChatActivity openChat() throws Exception {
        return openChat(ChatSession.PEER);
    }

    private ChatActivity openChat(String peer) throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(peer);
        chatInfo.setChatName("糖糖");
        ChatNavigator.startChat(chatInfo);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        ChatSession.waitFor(() -> true);
        return activity;
    }

    @Test
    public void aTypedTextReachesThePeerAndThePeersAnswerIsListed() throws Exception {
        ChatActivity activity = openChat();
        ChatLayout chatLayout = activity.findViewById(R.id.chat_layout);
        ((EditText) activity.findViewById(R.id.tuikit_input_text)).setText("你好");
        activity.findViewById(R.id.tuikit_input_send).performClick();
        ChatSession.waitFor(() -> last(chatLayout).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);

        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PEER), Integer.parseInt(ChatSession.ME), "在的");
        ChatSession.waitFor(() -> "在的".equals(last(chatLayout).getExtra()));

        ChatSession.login(ChatSession.PEER);
        List<TIMMessage> got = new ArrayList<>();
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ChatSession.ME);
        conversation.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                got.addAll(messages);
            }
        });
        ChatSession.waitFor(() -> !got.isEmpty());
        assertEquals("你好", ((TIMTextElem) got.get(got.size() - 1).getElement(0)).getText());
        assertTrue(got.get(0).isSelf());
    }

    @Test
    public void aLockedChatShowsItsLockAndATextWithoutCoinsForItsFeeFails() throws Exception {
        ChatActivity activity = openChat(ChatSession.PLAYER);
        ChatLayout chatLayout = activity.findViewById(R.id.chat_layout);
        TextView lock = activity.findViewById(R.id.tuikit_input_lock);
        ChatSession.waitFor(lock::isSelected);
        ((EditText) activity.findViewById(R.id.tuikit_input_text)).setText("你好");
        activity.findViewById(R.id.tuikit_input_send).performClick();
        ChatSession.waitFor(() -> last(chatLayout).getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL);
        assertEquals("萌币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSendAfterTheSessionEndedFailsAndTellsTheCaller() throws Exception {
        ChatActivity activity = openChat();
        ChatLayout chatLayout = activity.findViewById(R.id.chat_layout);
        BackendServer.get().loginAs(Integer.parseInt(ChatSession.ME));
        boolean[] failed = {false};
        chatLayout.sendMessage(MessageInfoUtil.buildTextMessage("还在吗"), false, new AbsChatLayout.OnChatCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        ChatSession.waitFor(() -> failed[0]);
        assertEquals(MessageInfo.MSG_STATUS_SEND_FAIL, last(chatLayout).getStatus());
    }

    private static MessageInfo last(ChatLayout chatLayout) {
        List<MessageInfo> list = chatLayout.getDataList();
        return list.get(list.size() - 1);
    }
}
