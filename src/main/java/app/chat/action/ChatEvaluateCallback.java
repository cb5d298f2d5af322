/*
 * Handles the comment dialog's result. On success it sets the static evaluated flag and marks the
 * pending message's custom string as evaluated when there is one. It then posts two EventBus
 * events so the notice and message list views refresh; failure does nothing.
 */
package app.chat.action;

import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.im.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import app.fruit.dialog.CommentDialog;

import org.greenrobot.eventbus.EventBus;

public class ChatEvaluateCallback implements CommentDialog.CommentListener {
    public final NoticeClickListener holder;

    public ChatEvaluateCallback(NoticeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // This flag is static on ChatActivity, so every chat screen in the process shares it.
        ChatActivity.evaluated = true;
        // A null pending message only skips the string update; both events below are still posted.
        if (ChatPresenter.getPendingMessage(holder.host) != null) {
            ChatPresenter.getPendingMessage(holder.host).setCustomStr(CustomStrUtils.setEvaluate(ChatPresenter.getPendingMessage(holder.host).getCustomStr(), true));
        }
        EventBus.getDefault().post(new UpdateNoticeEventBus());
        EventBus.getDefault().post(new UpdateMessageListEventBus());
    }

    @Override
    public void onFail() {
    }
}
