/*
 * Forwards a click to the dialog's onGift callback, then always dismisses the dialog.
 */
package app.fruit.dialog

import android.view.View

class ChatLockGiftClickListener(private val chatLockDialog: ChatLockDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        chatLockDialog.listener?.onGift()
        chatLockDialog.dismiss()
    }
}
