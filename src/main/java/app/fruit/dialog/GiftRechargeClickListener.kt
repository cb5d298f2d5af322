/*
 * Opens the recharge dialog over the gift dialog's activity with the argument 3, then closes the
 * gift dialog; the activity must be non-null or the !! throws.
 */
package app.fruit.dialog

import android.view.View

internal class GiftRechargeClickListener(private val dialog: GiftSelectDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        MengChargeDialog.show(
            dialog.activity!!,
            3
        )
        dialog.dismiss()
    }
}
