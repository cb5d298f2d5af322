package app.chat.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import app.common.util.StringUtils
import com.draravia.fruit.activity.MineActivity

class MineCallServiceListener(@JvmField val activity: MineActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Empty number shows a toast instead of launching the dialer.
        if (StringUtils.isEmpty(activity.mViewModel.phone)) {
            activity.showToast("客服信息获取失败")
            return
        }
        // ACTION_DIAL only prefills the dialer, so no call permission is needed.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.mViewModel.phone)))
    }
}
