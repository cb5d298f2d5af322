/*
 * Turns agree and refuse taps on a service-soon message into game operations: agree sends option 0
 * and refuse option 1, with the message and id, through the presenter.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class OperationActionListener implements CustomMessageBuilder.ServiceSoonListener {

    public final ChatPresenter.ChatMessageDrawListener drawListener;

    public OperationActionListener(ChatPresenter.ChatMessageDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onAgree(MessageInfo messageInfo, String id) {
        ChatPresenter.sendGameOperationFor(drawListener.outer, 0, messageInfo, id);
    }

    @Override
    public void onRefuse(MessageInfo messageInfo, String id) {
        ChatPresenter.sendGameOperationFor(drawListener.outer, 1, messageInfo, id);
    }
}
