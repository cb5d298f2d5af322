/*
 * Closes the pay type dialog when the view is clicked.
 */
package app.fruit.dialog

import android.view.View

class DismissClick(private val dialog: PayTypeDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
