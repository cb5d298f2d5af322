/*
 * On confirm, calls checkAndConfirm with action 1 and the dialog's current message id, order id
 * and order type, passing -1 as the position. Cancel does nothing.
 */
package app.fruit.dialog;

public class DialogConfirmCallback implements OrderActionListener {
  public final GameInvitationDialog messageDialog;

  public DialogConfirmCallback(GameInvitationDialog messageDialog) {
    this.messageDialog = messageDialog;
  }

  @Override
  public void onConfirm() {
    messageDialog.checkAndConfirm(messageDialog.getMessageId(), 1,
        messageDialog.getOrderId(), messageDialog.getOrderType(), -1);
  }

  @Override
  public void onCancel() {

  }
}
