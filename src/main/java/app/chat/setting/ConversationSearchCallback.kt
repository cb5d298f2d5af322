/*
 * Receives a loaded conversation set and copies it into the given provider. Where the activity's
 * HTTP service has a remark name for a conversation, that name replaces the conversation's title.
 * Errors are ignored.
 */
package app.chat.setting

import app.common.util.StringUtils
import com.draravia.fruit.activity.ChatSearchActivity
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider

class ConversationSearchCallback(@JvmField val provider: ConversationProvider, @JvmField val activity: ChatSearchActivity) : IUIKitCallBack {
    override fun onSuccess(data: Any?) {
        // The cast expects data to be a ConversationProvider. The provider is filled before the
        // titles are patched.
        provider.dataSource = (data as ConversationProvider).dataSource
        val newList = provider.dataSource.map { conversation ->
            val name = activity.httpService.getRemarkName(conversation.id)
            // An empty remark name keeps the original title.
            if (!StringUtils.isEmpty(name)) {
                conversation.title = name
            }
            conversation
        }
        provider.dataSource = newList
    }

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
    }
}
