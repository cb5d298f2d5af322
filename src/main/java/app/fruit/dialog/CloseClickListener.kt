/*
 * Click handler that closes its basket dialog through the no-argument closeDialog.
 */
package app.fruit.dialog

import android.view.View

class CloseClickListener(private val dialog: BasketDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.closeDialog()
    }
}
