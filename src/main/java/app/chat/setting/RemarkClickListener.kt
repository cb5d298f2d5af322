/*
 * Opens RemarkActivity for the current chat, passing activity.chatInfo.id under the uid extra.
 */
package app.chat.setting

import android.content.Intent
import android.view.View
import com.draravia.fruit.activity.ChatSettingActivity
import com.draravia.fruit.activity.RemarkActivity

/**
 * 聊天设置 - 设置备注
 */
internal class RemarkClickListener(private val activity: ChatSettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent =  Intent(activity, RemarkActivity::class.java)
        intent.putExtra("uid", activity.chatInfo.id)
        activity.startActivity(intent)
    }

}
