/*
 * Dismisses the chat-lock dialog on click without calling any listener callback.
 */
package app.fruit.dialog

import android.view.View

class ChatLockCloseClickListener(private val chatLockDialog: ChatLockDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        chatLockDialog.dismiss()
    }
}
