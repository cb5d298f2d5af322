/*
 * Handles the reply to a game-invite request. On an "ok" status with a result, it stores tm as
 * ChatPresenter.gameInviteId and sends an invite message built from the reply through the
 * presenter's chat layout. Otherwise it shows a toast.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.bean.InviteGiftGameBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;

/**
 * 发送邀请游戏消息 回调
 */
public class InviteGameCallback implements HttpCallback {
    public final ChatPresenter host;


    public InviteGameCallback(ChatPresenter host) {
        this.host = host;
    }

    @Override
    public void httpFail(String tag, int id) {
        ToastUtil.toastLongMessage(tag);
    }

    @Override
    public void httpSuccess(String tag, int id) {
        InviteGiftGameBean bean = JsonUtils.fromJson(tag, InviteGiftGameBean.class);
        if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
            ChatPresenter.gameInviteId = bean.getTm();


            MessageInfo messageInfo = MessageInfoUtil.buildInviteGameMessage(bean);
            // The raw reply text and request id are passed along with the message.
            ChatPresenter.getChatLayout(host).sendMessage(messageInfo, false, null, tag, id);


        } else {
            // A null bean means the reply did not parse, so a fixed failure text is shown;
            // otherwise the server's msg is shown, including when the status is "ok" but res is
            // null.
            ToastUtil.toastLongMessage(bean == null ? "发送游戏邀请失败" : bean.getMsg());
        }

    }

}
