/*
 * Finishes the host activity when the chat title bar's back button is clicked, which also closes
 * this dialog.
 */
package app.chat.dialog;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final ChatDialogFragment owner;

    public BackClickListener(ChatDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
