/*
 * Creates a new default-constructed ConversationProvider on every invocation.
 */
package app.chat.setting

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider

// 会话提供者工厂
object NewConversationProviderFactory : () -> ConversationProvider {
    override fun invoke(): ConversationProvider = ConversationProvider()
}
