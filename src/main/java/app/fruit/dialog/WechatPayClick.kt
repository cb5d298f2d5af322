/*
 * Marks WeChat as the chosen method by setting payType 3, which PaySelectLambda sends to WeChat,
 * and moves the check icon to the WeChat row.
 */
package app.fruit.dialog

import android.graphics.drawable.Drawable
import android.view.View

class WechatPayClick(private val dialog: PayTypeDialog, private val selectedIcon: Drawable, private val unselectedIcon: Drawable): View.OnClickListener {
    override fun onClick(view: View) {
        dialog.payType = 3
        // setCompoundDrawables does not set bounds itself, so both icons must already have their
        // bounds set or they will not be drawn.
        dialog.tvWx.setCompoundDrawables(selectedIcon, null, null, null)
        dialog.tvZfb.setCompoundDrawables(unselectedIcon, null, null, null)
    }
}
