/*
 * Closes the mine screen when the bound view is clicked.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.MineActivity

class MineFinishListener(@JvmField val activity: MineActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
