/*
 * Closes the chat search screen when the bound view is clicked.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.ChatSearchActivity

class ChatSearchCloseListener(@JvmField val activity: ChatSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
