/*
 * Runs after each send started for ChatFragment2 over one list: on failure it calls sendMessages
 * again with that list, and on success it first sets the page's message index to 0.
 */
package app.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class ChatPageResendCallback implements AbsChatLayout.OnChatCallback {

    public final ChatFragment2 page;
    public final List<MessageInfo> list;

    public ChatPageResendCallback(ChatFragment2 page, List<MessageInfo> list) {
        this.page = page;
        this.list = list;
    }

    @Override
    public void onFail() {
        ChatFragment2.sendMessages(page, list);
    }

    @Override
    public void onSuccess() {
        // The index is reset before sendMessages runs, so that call sees index 0.
        ChatFragment2.setMessageIndex(page, 0);
        ChatFragment2.sendMessages(page, list);
    }
}
