/*
 * Parses the profile detail response and fills in the age label and gender icon on the chat
 * settings screen. A reply that can't be parsed or isn't ok shows an error toast.
 */
package app.chat.setting

import app.common.http.HttpCallback2
import app.common.json.JsonUtils
import app.common.toast.ToastHelper
import com.draravia.fruit.activity.ChatSettingActivity
import com.draravia.fruit.bean.OtherDetailBean
import com.draravia.ydd.R
import kotlinx.android.synthetic.main.activity_chat_setting.*

/**
 * 获取个人详细信息回调
 */
internal class ProfileDetailCallback(private val activity: ChatSettingActivity):
    HttpCallback2 {

    override fun httpSuccess(data: String, code: Int) {
        val bean = JsonUtils.fromJson(data, OtherDetailBean::class.java)
        if (bean != null && bean.status == "ok") {
            // A missing res returns quietly, leaving the views unchanged and showing no error.
            val res = bean.res ?: return
            // Age is shown with a 后 suffix, so an about_age of 90 shows as "90后 ".
            activity.tvAge.text = "${res.about_age}后 "
            // Only gender 1 and 2 choose an icon. Any other value keeps the current icon.
            if (res.gender == 1) {
                activity.ivGender.setImageResource(R.drawable.icon_man)
            } else if (res.gender == 2) {
                activity.ivGender.setImageResource(R.drawable.icon_woman)
            }
        } else {
            ToastHelper.showError("加载失败！")
        }
    }

    // A failed request is ignored, with no toast and no change to the views.
    override fun httpFail(data: String, code: Int) { }
}
