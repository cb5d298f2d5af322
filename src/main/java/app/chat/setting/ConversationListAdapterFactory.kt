/*
 * Supplies a new ConversationListAdapter on every invocation, so callers never share an instance.
 */
package app.chat.setting

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter

object ConversationListAdapterFactory : () -> ConversationListAdapter {
    override fun invoke(): ConversationListAdapter {
        val adapter = ConversationListAdapter()
        return adapter
    }
}
