/*
 * Opens SettingActivity from the mine screen when the bound view is clicked.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.MineActivity
import com.draravia.fruit.flutter.SettingActivity

class MineSettingListener(@JvmField val activity: MineActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.jumpActivity(SettingActivity::class.java)
    }
}
