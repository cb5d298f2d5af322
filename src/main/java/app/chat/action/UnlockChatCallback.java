/*
 * Checks the server reply to a chat unlock request and only reports problems. A failed request
 * toasts its message. A reply that does not parse or lacks status "ok" toasts its message, or a
 * fixed unknown-error text when it did not parse. A successful unlock produces no action here.
 */
package app.chat.action;

import com.draravia.fruit.bean.UnLockChatBean;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;

public class UnlockChatCallback implements HttpCallback {
    public final GiftSelectCallback owner;

    public UnlockChatCallback(GiftSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void httpFail(String msg, int code) {
        ToastUtil.toastLongMessage(msg);
    }

    @Override
    public void httpSuccess(String serviceResponse, int requestType) {
        UnLockChatBean bean = JsonUtils.fromJson(serviceResponse, UnLockChatBean.class);
        if (bean == null || !"ok".equals(bean.getStatus())) {
            ToastUtil.toastLongMessage(bean == null ? "未知错误" : bean.getMsg());
        }
    }
}
