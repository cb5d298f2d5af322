// What the Kotlin Android Extensions plugin generated for layout act_chat_search: its views as properties of
// the Activity showing it (that plugin cannot run with this Kotlin compiler).
package kotlinx.android.synthetic.main.act_chat_search

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout

val Activity.conversation_list: ConversationListLayout
    get() = findViewById<ConversationListLayout>(R.id.conversation_list)

val Activity.llBack: LinearLayout
    get() = findViewById<LinearLayout>(R.id.llBack)

val Activity.etSearch: EditText
    get() = findViewById<EditText>(R.id.etSearch)
