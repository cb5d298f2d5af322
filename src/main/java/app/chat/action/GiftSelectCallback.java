/*
 * Receives a gift picked in the gift selector, collapses the input's extra panel, and routes the
 * choice to one of two HTTP calls through the presenter's service. A chat-pea gift unlocks the
 * chat with the current peer through UnlockChatCallback. Any other gift is built into a gift
 * message and sent through GiftSendCallback, which keeps this object to reach the chat layout and
 * presenter.
 */
package app.chat.action;

import com.draravia.fruit.http.UikitHttp;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.jetbrains.annotations.NotNull;

import app.webview.GiftSelectFragment;

public class GiftSelectCallback implements GiftSelectFragment.GiftSelectListener {
    public final ChatPresenter helper;
    public final InputLayout inputLayout;
    public final ChatLayout chatLayout;

    public GiftSelectCallback(ChatPresenter helper, InputLayout inputLayout, ChatLayout chatLayout) {
        this.helper = helper;
        this.inputLayout = inputLayout;
        this.chatLayout = chatLayout;
    }

    @Override
    public void onGiftSelected(@NotNull GiftListBean.ResBean.GiftBean bean) {
        inputLayout.hideInputMoreLayout();//收起更多布局
        //礼物是聊天豆
        if (bean.isChatPea()) {
            // The peer uid comes from the static UikitHttp.chatPeerUid rather than from the chat
            // layout, so the unlock targets whatever peer that field holds at click time.
            ChatPresenter.getHttpService(helper).unLockChat(UikitHttp.chatPeerUid, new UnlockChatCallback(this));
        } else {
            // This message carries no gift log id yet; GiftSendCallback builds a second message
            // with the id taken from the server reply.
            MessageInfo info = MessageInfoUtil.buildGiftMessage(bean);
            ChatPresenter.getHttpService(helper).sendGiftMsg(info, new GiftSendCallback(this, bean));
        }
    }
}
