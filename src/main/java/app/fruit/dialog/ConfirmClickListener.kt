/*
 * Calls the gift dialog listener's onConfirm when a listener is set, and only after that dismisses
 * the dialog, so the callback runs while the dialog is still showing.
 */
package app.fruit.dialog

import android.view.View

internal class ConfirmClickListener(private val dialog: GameGiftDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (null != dialog.listener) {
            dialog.listener!!.onConfirm()
        }
        dialog.dismiss()
    }
}
