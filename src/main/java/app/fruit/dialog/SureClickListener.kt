/*
 * Dismisses the confirm dialog first, then calls its listener's onConfirm only if a listener is
 * set.
 */
package app.fruit.dialog

import android.view.View

internal class SureClickListener(private val dialog: CommonConfirmDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        dialog.listener?.onConfirm()
    }
}
