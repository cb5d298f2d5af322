/*
 * Asks the remark screen to save the remark when the bound view is clicked.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.RemarkActivity

class RemarkSaveListener(@JvmField val activity: RemarkActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.saveRemark()
    }
}
