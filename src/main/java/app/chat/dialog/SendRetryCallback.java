/*
 * Continues ChatDialogFragment's failed-message resend after each attempt. Success resets the scan
 * index to 0 and rescans the same list from the top. Failure keeps the already advanced index and
 * moves on to the next message.
 */
package app.chat.dialog;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;

import java.util.List;

public class SendRetryCallback implements AbsChatLayout.OnChatCallback {
    public final ChatDialogFragment fragment;
    public final List messages;

    public SendRetryCallback(ChatDialogFragment fragment, List messages) {
        this.fragment = fragment;
        this.messages = messages;
    }

    @Override
    public void onSuccess() {
        ChatDialogFragment.setRetryIndex(fragment, 0);
        ChatDialogFragment.retrySend(fragment, messages);
    }

    @Override
    public void onFail() {
        ChatDialogFragment.retrySend(fragment, messages);
    }
}
