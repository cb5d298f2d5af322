/*
 * Handles the reply to a chat-lock request: it parses the JSON into ChatLockBean, shows failures
 * as a long toast, and on a valid reply passes the chat balance to the presenter and sets the
 * input layout's lock check from the reply.
 */
package app.chat.action;

import com.draravia.fruit.bean.ChatLockBean;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;

public class ChatLockCallback implements HttpCallback {
    public final ChatPresenter gameHelper;
    public final InputLayout inputLayout;

    public ChatLockCallback(ChatPresenter gameHelper, InputLayout inputLayout) {
        this.gameHelper = gameHelper;
        this.inputLayout = inputLayout;
    }

    @Override
    public void httpFail(String msg, int code) {
        ToastUtil.toastLongMessage(msg);
    }

    @Override
    public void httpSuccess(String content, int code) {
        ChatLockBean bean = JsonUtils.fromJson(content, ChatLockBean.class);
        // A reply is used only when it parses, its status is exactly "ok" and it has a res object;
        // otherwise the presenter and input layout are left unchanged.
        if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
            ToastUtil.toastLongMessage(bean == null ? "未知错误" : bean.getMsg());
            return;
        }
        ChatPresenter.setCountStartTime(gameHelper, bean.getRes().getChat_blance());
        if (bean.getRes().getLock() == 1) {
            // 1 为上锁状态
            inputLayout.setCheck(true, YddUtils.getUnLockBean());
        } else {
            // Any lock value other than 1, such as 0, clears the check.
            inputLayout.setCheck(false, YddUtils.getUnLockBean());
        }
    }
}
