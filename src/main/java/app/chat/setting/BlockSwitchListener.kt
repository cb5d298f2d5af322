/*
 * Sends taps on the chat-setting block switch to the activity. Turning the switch on opens the
 * block confirmation dialog, and turning it off unblocks at once.
 */
package app.chat.setting

import android.widget.CompoundButton
import com.draravia.fruit.activity.ChatSettingActivity

/**
 * 聊天设置屏蔽开关监听器（拉入黑名单）
 */
internal class BlockSwitchListener(private val activity: ChatSettingActivity):
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // This runs only while the button is pressed, so setting isChecked from code does not open
        // the dialog or unblock again.
        if (buttonView.isPressed) {
            if (isChecked) {
                activity.showForbiddenDialog()
            } else {
                activity.unblockUser()
            }
        }
    }
}
