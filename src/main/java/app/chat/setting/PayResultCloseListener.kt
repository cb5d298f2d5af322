/*
 * Closes the pay result screen. A member recharge goes on to the next page; any other payment just
 * finishes the activity.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.PayResultActivity

class PayResultCloseListener(@JvmField val activity: PayResultActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isMemberRecharge) {
            activity.returnToNextPage()
        } else {
            activity.finish()
        }
    }
}
