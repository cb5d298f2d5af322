/*
 * Moves the pay result screen on to its next page when the bound view is clicked.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.PayResultActivity

class PayResultBackListener(@JvmField val activity: PayResultActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.returnToNextPage()
    }
}
