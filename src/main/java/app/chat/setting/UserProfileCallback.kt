package app.chat.setting

import app.common.util.ImageLoader2
import app.common.util.StringUtils
import com.draravia.fruit.activity.ChatSettingActivity
import com.draravia.ydd.R
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_chat_setting.*

/**
 * 获取用户资料回调
 */
internal class UserProfileCallback(private val activity: ChatSettingActivity) :
    TIMValueCallBack<List<TIMUserProfile>> {

    override fun onSuccess(timUserProfiles: List<TIMUserProfile>?) {
        // Exactly one profile is expected; null, empty or multiple results leave the views
        // untouched.
        if (timUserProfiles == null || timUserProfiles.size != 1) {
            return
        }
        val profile = timUserProfiles[0]
        // A non-empty local remark name wins over the profile nickname.
        val remarkName = activity.uikitHttp.getRemarkName(activity.chatInfo.id)
        if (!StringUtils.isEmpty(remarkName)) {
            activity.tvName.text = remarkName
        } else {
            activity.tvName.text = profile.nickName
        }
        val radius = 10
        // The same placeholder serves for loading and for error, with corner radius 10.
        ImageLoader2.loadRoundImage(
            activity.ivAvatar,
            profile.faceUrl,
            R.drawable.head_portrait,
            R.drawable.head_portrait,
            radius
        )
    }

    // The code and desc are both logged and shown to the user.
    override fun onError(code: Int, desc: String) {
        TUIKitLog.e(
            "ChatSettingActivity", "loadUserProfile err code = "
                .plus(code).plus(", desc = ").plus(desc)
        )
        ToastUtil.toastShortMessage(
            "Error code = ".plus(code).plus(
                ", desc = "
            ).plus(desc)
        )
    }
}
