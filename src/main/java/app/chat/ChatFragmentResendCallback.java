/*
 * Continues ChatFragment's resend pass after each send over the same list. A failure moves on from
 * the current cursor, while a success resets the cursor to 0 and rescans from the top.
 */
package app.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class ChatFragmentResendCallback implements AbsChatLayout.OnChatCallback {

    public final ChatFragment fragment;
    public final List<MessageInfo> list;

    public ChatFragmentResendCallback(ChatFragment fragment, List<MessageInfo> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onFail() {
        ChatFragment.resendFailedMessagesFor(fragment, list);
    }

    @Override
    public void onSuccess() {
        // Resetting first makes the next call start at index 0 rather than after the message just
        // sent.
        ChatFragment.setMessageIndex(fragment, 0);
        ChatFragment.resendFailedMessagesFor(fragment, list);
    }
}
