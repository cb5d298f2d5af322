/*
 * Opens the complaint page in ThirdPlatformWebViewActivity for the chat partner, using the page
 * path, name and version from the dictionary data. When no usable path exists, it shows a short
 * 未知错误 toast instead.
 */
package app.chat.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.util.StringUtils
import com.draravia.fruit.activity.ChatSettingActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.utils.YddUtils

/**
 * 聊天设置 - 投诉
 */
internal class ComplaintClickListener(private val activity: ChatSettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val id = activity.chatInfo.id

        // Appends the partner id as toUid, so path p with id 42 gives p?toUid=42. A missing or
        // empty path yields an empty url.
        var url = YddUtils.getDictResBean()?.complaintPage?.path?.takeIf { it.isNotEmpty() }?.let { "$it?toUid=$id" } ?: ""
        if (!StringUtils.isEmpty(url)) {
            val bundle = Bundle()
            val title = YddUtils.getDictResBean()?.complaintPage?.name ?: ""
            bundle.putString("extras.title", title)
            bundle.putString("extras.url", url)
            // A missing title falls back to an empty string, and a missing version falls back to
            // 0.
            val version = YddUtils.getDictResBean()?.complaintPage?.version ?: 0
            bundle.putInt("extras.version", version)
            val intent = Intent(activity, ThirdPlatformWebViewActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            // Returning here limits the error toast to the case with no url.
            return
        }

        activity.toastShort("未知错误")
    }

}
