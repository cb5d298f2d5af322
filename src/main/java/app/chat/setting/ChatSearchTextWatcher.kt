/*
 * Filters the chat search screen's conversation list as the user types. After each edit it reads
 * the search field and keeps the conversations whose id or title contains the text. It hands those
 * to the screen's list adapter through the search provider. An empty field swaps in a new provider
 * instead.
 */
package app.chat.setting

import android.text.Editable
import android.text.TextWatcher
import app.common.util.StringUtils
import com.draravia.commlib.widget.ClearEditText
import com.draravia.fruit.activity.ChatSearchActivity
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider

class ChatSearchTextWatcher(@JvmField val activity: ChatSearchActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val edit = activity.findViewById<ClearEditText>(R.id.etSearch)
        // Each edit filters the full conversationProvider list afresh, not the previous results.
        // contains is case-sensitive, so searching "ab" misses a title "AB".
        if (!StringUtils.isEmpty(edit.text.toString())) {
            val list = activity.conversationProvider.dataSource.filter {
                it.id.contains(activity.findViewById<ClearEditText>(R.id.etSearch).text.toString()) ||
                        it.title.contains(activity.findViewById<ClearEditText>(R.id.etSearch).text.toString())
            }.map {
                // map hands back the same objects, so type 3 is also set on those entries in
                // conversationProvider's list.
                it.type = 3
                it
            }
            activity.searchConversationProvider.dataSource = list
            activity.listAdapter.setDataProvider(activity.searchConversationProvider)
        } else {
            // Clearing the field installs a freshly constructed provider rather than
            // conversationProvider.
            activity.listAdapter.setDataProvider(ConversationProvider())
        }
    }
}
