/*
 * Listener for the confirm-finish dialog. Confirming asks the presenter's order HTTP client to
 * finish the chat's order, with the result going to the finish callback; cancelling does nothing.
 */
package app.chat.action;

import app.fruit.dialog.ConfirmFinishDialog;

public class OrderFinishDialogListener implements ConfirmFinishDialog.ConfirmListener {
    public final NoticeClickListener holder;

    public OrderFinishDialogListener(NoticeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSureClick() {
        ChatPresenter.getOrderHttp(holder.host).sureFinish(holder.chatLayout.getChatInfo().getOrderId(), new OrderFinishCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
