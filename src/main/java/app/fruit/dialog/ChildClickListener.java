/*
 * Routes clicks on the cancel and confirm buttons inside GameInvitationDialog's message list to
 * checkAndConfirm. It passes the clicked row's message id, order id and position, with action 0
 * for cancel or 1 for confirm, and a fixed 2 as the fourth argument.
 */
package app.fruit.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

public class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  public final GameInvitationDialog messageDialog;

  public ChildClickListener(GameInvitationDialog messageDialog) {
    this.messageDialog = messageDialog;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // The position indexes the dialog's message list directly, so that list has to line up with
    // the adapter's rows.
    CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean messageListBean = messageDialog.getMessageList().get(position);
    if (view.getId() == R.id.btn_cancel) {
      messageDialog.checkAndConfirm(messageListBean.getMessageId(), 0,
          messageListBean.getOrderId(), 2, position);
    }
    if (view.getId() == com.fruitgarden.v2.ydd.R.id.btn_ok) {
      // Only confirm records the row's user id on the dialog before making the call.
      messageDialog.setCustomerUserId(messageListBean.getUserId());
      messageDialog.checkAndConfirm(messageListBean.getMessageId(), 1,
          messageListBean.getOrderId(), 2, position);
    }
  }
}
