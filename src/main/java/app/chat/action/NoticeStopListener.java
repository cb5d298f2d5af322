/*
 * Handles the receive action of a drawn reorder message by starting the wait-pay screen through
 * the owning presenter, which finishes the chat or shows a toast without game info.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class NoticeStopListener implements CustomMessageBuilder.OnReceiveListener {

    public final ChatPresenter.ChatMessageDrawListener drawListener;

    public NoticeStopListener(ChatPresenter.ChatMessageDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onReceive(CustomMsgStringBean.MessageDataBean custom, MessageInfo info) {
        ChatPresenter.launchGameWaitPayFrom(drawListener.outer);
    }
}
