/*
 * Pins or unpins the chat partner's conversation in the IM kit's conversation list whenever the
 * top switch changes.
 */
package app.chat.setting

import android.widget.CompoundButton
import com.draravia.fruit.activity.ChatSettingActivity
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit

/**
 * 置顶会话监听器
 */
internal class ConversationTopListener(private val activity: ChatSettingActivity):
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // There is no isPressed check here, so setting the switch from code also changes the pin
        // state.
        ConversationManagerKit.getInstance().setConversationTop(activity.chatInfo.id, isChecked)
    }
}
