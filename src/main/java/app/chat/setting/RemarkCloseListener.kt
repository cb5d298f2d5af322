/*
 * Closes the remark screen without calling saveRemark when the bound view is clicked.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.RemarkActivity

class RemarkCloseListener(@JvmField val activity: RemarkActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
