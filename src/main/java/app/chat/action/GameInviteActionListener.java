/*
 * Turns refuse and accept taps on a drawn game invite into presenter calls: refuse passes option 0
 * and accept option 1 to ChatPresenter.invokeInviteCallback with the invite data.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

public class GameInviteActionListener implements CustomMessageBuilder.GameInviteListener {

    public final ChatPresenter.ChatMessageDrawListener drawListener;

    public GameInviteActionListener(ChatPresenter.ChatMessageDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onRefuse(CustomMsgStringBean.MessageDataBean description) {
        ChatPresenter.invokeInviteCallback(drawListener.outer, description, 0);
    }
    @Override
    public void onAccept(CustomMsgStringBean.MessageDataBean description) {
        ChatPresenter.invokeInviteCallback(drawListener.outer, description, 1);
    }
}
