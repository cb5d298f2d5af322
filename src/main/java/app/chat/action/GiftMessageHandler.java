/*
 * When a gift custom message arrives, asks the presenter's HTTP service to claim it. The result
 * goes to a callback that also keeps the message info so it can update that message.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class GiftMessageHandler implements CustomMessageBuilder.OnReceiveListener {
    public final ChatPresenter.ChatMessageDrawListener parent;

    public GiftMessageHandler(ChatPresenter.ChatMessageDrawListener parent) {
        this.parent = parent;
    }

    @Override
    public void onReceive(CustomMsgStringBean.MessageDataBean messageDataBean, MessageInfo messageInfo) {
        ChatPresenter.getHttpService(parent.outer).receiveGiftMsg(messageDataBean, new GiftReceiveCallback(this, messageInfo));
    }
}
