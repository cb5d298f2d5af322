/*
 * Dismisses the pea dialog on click without notifying its PeaGetListener.
 */
package app.fruit.dialog

import android.view.View

class PeaGetCloseClickListener(private val getPeaDialog: GetPeaDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        getPeaDialog.dismiss()
    }
}
