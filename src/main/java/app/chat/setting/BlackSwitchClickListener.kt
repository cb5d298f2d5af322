/*
 * Handles a tap on the chat settings blacklist row by reading the switchBlack switch and calling
 * back into ChatSettingActivity.
 */
package app.chat.setting

import android.view.View
import android.widget.Switch
import com.draravia.fruit.activity.ChatSettingActivity
import com.draravia.ydd.R

/**
 * 聊天设置 - 黑名单开关
 */
internal class BlackSwitchClickListener(private val activity: ChatSettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val switchBlack = activity.findViewById<Switch>(R.id.switchBlack)
        // A checked switch at tap time leads to unblockUser, while an unchecked one shows the
        // forbidding dialog; the activity carries out the change.
        if (switchBlack.isChecked) {
            activity.unblockUser()
        } else {
            activity.showForbiddenDialog()
        }
    }

}
