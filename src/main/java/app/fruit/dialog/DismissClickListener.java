/*
 * Click listener that closes the given GameInvitationDialog and does nothing else.
 */
package app.fruit.dialog;

import android.view.View;

/**
 * 隐藏信息弹窗
 */
public class DismissClickListener implements View.OnClickListener {

  public final GameInvitationDialog messageDialog;

  public DismissClickListener(GameInvitationDialog messageDialog) {
    this.messageDialog = messageDialog;
  }

  @Override
  public void onClick(View view) {
    messageDialog.dismiss();
  }
}
