/*
 * Runs when the user confirms marking all conversations read. It shows a loading dialog, then asks
 * the fragment's layout to mark every conversation read, passing a MarkReadCallback that closes
 * the dialog on either result. Cancel does nothing.
 */
package conversation.ui;

import com.draravia.ydd.dialog.LoadingDialog;

import app.fruit.dialog.CommonConfirmDialog;

public class MarkAllReadConfirmListener implements CommonConfirmDialog.ConfirmListener {
    public final MarkReadClickListener owner;

    public MarkAllReadConfirmListener(MarkReadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        LoadingDialog dialog = new LoadingDialog(this.owner.fragment.getActivity());
        dialog.showDialog("操作中...");
        ConversationFragment.getConversationLayout(this.owner.fragment).setAllConversationRead(new MarkReadCallback(this, dialog));
    }

    @Override
    public void onCancel() {
    }
}
