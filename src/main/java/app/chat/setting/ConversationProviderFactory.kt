/*
 * Builds a new default-constructed ConversationProvider each time it is invoked.
 */
package app.chat.setting

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider

object ConversationProviderFactory : () -> ConversationProvider {
    override fun invoke(): ConversationProvider {
        return ConversationProvider()
    }
}
