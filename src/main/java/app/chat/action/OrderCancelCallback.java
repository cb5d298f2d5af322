/*
 * HTTP callback for the cancel-order request. Failure shows the error as a long toast, and success
 * reloads the order for the chat layout through the parent's holder and its presenter.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 取消订单的回调
 * 就是调用了 loadOrderByOrderId
 */
public class OrderCancelCallback implements HttpCallback {
    public final OrderCancelDialogListener parent;

    public OrderCancelCallback(OrderCancelDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void httpFail(String errMsg, int errCode) {
        ToastUtil.toastLongMessage(errMsg);
    }

    @Override
    public void httpSuccess(String json, int requestCode) {
        parent.holder.host.loadOrderByOrderId(parent.holder.chatLayout);
    }
}
