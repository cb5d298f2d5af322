/*
 * Opens a chat for the tapped conversation item, passing its id and an empty string to
 * ChatNavigator; view and position are not used.
 */
package app.chat.setting

import android.view.View
import app.game.helper.ChatNavigator
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

// 会话项目点击监听器
object ConversationItemClickListener : ConversationListLayout.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int, conversationInfo: ConversationInfo) {
        ChatNavigator.openChat(conversationInfo.id, "")
    }
}
