/*
 * Marks Alipay as the chosen method by setting payType 2, which PaySelectLambda sends to Alipay,
 * and moves the check icon to the Alipay row.
 */
package app.fruit.dialog

import android.graphics.drawable.Drawable
import android.view.View

class AlipayPayClick(private val dialog: PayTypeDialog, private val selectedIcon: Drawable, private val unselectedIcon: Drawable): View.OnClickListener {
    override fun onClick(view: View) {
        dialog.payType = 2
        dialog.tvWx.setCompoundDrawables(unselectedIcon, null, null, null)
        dialog.tvZfb.setCompoundDrawables(selectedIcon, null, null, null)
    }
}
