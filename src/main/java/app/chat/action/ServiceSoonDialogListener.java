/*
 * Implements the cancel-order dialog's listener, but confirming sends a serve-now request for the
 * chat's order id, with the result going to the serve-now callback; cancelling does nothing.
 */
package app.chat.action;

import app.fruit.dialog.CancelOrderDialog;

public class ServiceSoonDialogListener implements CancelOrderDialog.CancelListener {
    public final NoticeClickListener holder;

    public ServiceSoonDialogListener(NoticeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSureClick() {
        ChatPresenter.getOrderHttp(holder.host).serviceSoon(holder.chatLayout.getChatInfo().getOrderId(), new ServiceSoonCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
