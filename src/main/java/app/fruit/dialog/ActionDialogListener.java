/*
 * Handles the two buttons of a CancelOrderDialog for one message action. Cancel only dismisses,
 * while confirm dismisses and then forwards the stored message id, action, order id, message type
 * and list position to GameInvitationDialog.sendOperationRequest.
 */
package app.fruit.dialog;

public class ActionDialogListener implements CancelOrderDialog.CancelListener {

  public final GameInvitationDialog owner;
  public final CancelOrderDialog dialog;
  public final String messageId;
  public final int action;
  public final String orderId;
  public final int msgType;
  public final int position;

  public ActionDialogListener(GameInvitationDialog owner, CancelOrderDialog dialog,
      String messageId, int action, String orderId, int msgType, int position) {
    this.owner= owner;
    this.dialog = dialog;
    this.messageId = messageId;
    this.action = action;
    this.orderId = orderId;
    this.msgType = msgType;
    this.position = position;
  }

  @Override
  public void onCancel() {
    dialog.dismiss();
  }

  @Override
  public void onSureClick() {
    // The dialog is dismissed before the request is sent, so it closes whatever the request's
    // outcome.
    dialog.dismiss();
    owner.sendOperationRequest(messageId, action, orderId, msgType, position);
  }
}
