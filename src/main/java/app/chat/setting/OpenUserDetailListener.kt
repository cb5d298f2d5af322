/*
 * Opens the user detail screen for the chat partner. It passes the partner's uid and a flag saying
 * it was started from chat settings.
 */
package app.chat.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.draravia.fruit.activity.ChatSettingActivity
import com.draravia.fruit.im.userinfo.UserDetailActivity

/**
 * 查看用户详情监听器
 */
internal class OpenUserDetailListener(private val activity: ChatSettingActivity): View.OnClickListener {

    override fun onClick(v: View) {
        val bundle = Bundle()
        bundle.putString("extra_uid", activity.chatInfo.id)
        bundle.putBoolean("extra_from_chat_setting", true)
        val intent = Intent(activity, UserDetailActivity::class.java)
        intent.putExtras(bundle)
        // Request code 0 is the code the activity gets back in onActivityResult when the detail
        // screen returns.
        activity.startActivityForResult(intent, 0)
    }
}
