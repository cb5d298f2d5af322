/*
 * Receives the reply to the game-invite request sent by InviteGameListener. On a valid "ok" reply
 * it stores the reply's tm in the presenter's shared static gameInviteId. It then builds an invite
 * message from the bean and sends it through the chat layout it reaches by way of the listener's
 * click handler.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.bean.InviteGiftGameBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;

// 游戏邀请请求回调,成功后发送邀请消息
public class GamePickerInviteCallback implements HttpCallback {

    public final InviteGameListener inviteListener;

    public GamePickerInviteCallback(InviteGameListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    @Override
    public void httpFail(String msg, int code) {
        ToastUtil.toastLongMessage(msg);
    }

    @Override
    public void httpSuccess(String content, int code) {
        InviteGiftGameBean bean = JsonUtils.fromJson(content, InviteGiftGameBean.class);
        // An invalid reply shows the server message, or a fixed text when parsing fails. Nothing
        // is sent and gameInviteId keeps its earlier value.
        if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
            ToastUtil.toastLongMessage(bean == null ? "发送游戏邀请失败" : bean.getMsg());
            return;
        }
        ChatPresenter.gameInviteId = bean.getTm();
        MessageInfo info = MessageInfoUtil.buildInviteGameMessage(bean);
        inviteListener.clickHandler.chatLayout.sendMessage(info, false, null, content, code);
    }
}
