/*
 * Handles the receive action of a drawn unlock-chat message by opening the gift-unlock panel
 * through the owning presenter; the data and message passed in are not used.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class GiftUnlockListener implements CustomMessageBuilder.OnReceiveListener {

    public final ChatPresenter.ChatMessageDrawListener drawListener;

    public GiftUnlockListener(ChatPresenter.ChatMessageDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onReceive(CustomMsgStringBean.MessageDataBean custom, MessageInfo info) {
        drawListener.outer.showGiftUnlock2();
    }
}
