/*
 * Listener for the cancel-order dialog. Confirming sends a cancel request for the chat's order id
 * through the presenter's order HTTP client, with the result going to the cancel callback;
 * dismissing does nothing.
 */
package app.chat.action;

import app.fruit.dialog.CancelOrderDialog;

/**
 *
 * 取消弹窗的监听
 *
 */
public class OrderCancelDialogListener implements CancelOrderDialog.CancelListener {
    public final NoticeClickListener holder;

    public OrderCancelDialogListener(NoticeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSureClick() {
        ChatPresenter.getOrderHttp(holder.host).orderCancel(holder.chatLayout.getChatInfo().getOrderId(), new OrderCancelCallback(this));


    }

    @Override
    public void onCancel() {

    }
}
