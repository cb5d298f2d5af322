/*
 * Finishes the chat settings screen when its back view is clicked.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.ChatSettingActivity

/**
 * 聊天设置返回监听器
 */
internal class ChatSettingBackListener(private val activity: ChatSettingActivity):
    View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
