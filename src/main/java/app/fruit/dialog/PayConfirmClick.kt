/*
 * Sends the pay type dialog's order request when the view is clicked.
 */
package app.fruit.dialog

import android.view.View

class PayConfirmClick(private val dialog: PayTypeDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.requestPayOrder()
    }
}
