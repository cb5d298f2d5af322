/*
 * Title-bar left click handler that asks for confirmation before marking all conversations read.
 * It wires a MarkAllReadConfirmListener, which reaches the fragment through this object's fragment
 * field.
 */
package conversation.ui;

import android.view.View;

import com.draravia.ydd.R;

import app.fruit.dialog.CommonConfirmDialog;

public class MarkReadClickListener implements View.OnClickListener {
    public final ConversationFragment fragment;

    public MarkReadClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // A detached fragment has no activity to build the dialog from, so the click is dropped.
        if (this.fragment.getActivity() == null) {
            return;
        }
        CommonConfirmDialog dialog = new CommonConfirmDialog(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(R.string.mark_sure));
        dialog.setListener(new MarkAllReadConfirmListener(this));
        dialog.show();
    }
}
