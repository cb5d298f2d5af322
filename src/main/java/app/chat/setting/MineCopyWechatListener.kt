package app.chat.setting

import android.view.View
import app.common.util.StringUtils
import com.draravia.fruit.activity.MineActivity
import com.draravia.ydd.utils.YddUtils

class MineCopyWechatListener(@JvmField val activity: MineActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Empty contact value shows a toast and stops before copying or jumping.
        if (StringUtils.isEmpty(activity.mViewModel.wechat)) {
            activity.showToast("客服信息获取失败")
            return
        }
        // Copy first so the value is ready when the jump happens.
        YddUtils.copyContent(activity.mViewModel.wechat)
        activity.showToast("复制成功")
        YddUtils.jumpToWx(activity)
    }
}
