/*
 * Handles the basket dialog's main button. While the dialog's shared state reads 0, it shows a
 * loading dialog and starts a full-screen video ad. Any other state closes the dialog and posts an
 * event asking to open the fruit basket.
 */
package app.fruit.dialog

import android.view.View
import com.draravia.ydd.activity.ad.FullScreenVideo
import com.draravia.ydd.activity.ad.GdtFullScreenVideo
import com.draravia.ydd.evenbus.YddOpenFruitBasketEventBus
import com.draravia.ydd.utils.YddUtils
import org.greenrobot.eventbus.EventBus

/**
 * 点击开启看广告或开启水果礼包
 */
class AdRewardClick(private val helper: BasketDialog): View.OnClickListener {
    override fun onClick(view: View) {
        if (helper.state.get() == 0) {
            // 加载弹框
            helper.loadingDialog.showDialog()
            // The ad provider is chosen on every click. Both loaders report back through the same
            // listener held by the dialog.
            if (YddUtils.showGDTAd()) {
                GdtFullScreenVideo.init(helper.activity, helper.videoStateListener)
            } else {
                FullScreenVideo.init(helper.activity, helper.videoStateListener)
            }
        } else {
            helper.closeDialog()
            EventBus.getDefault().post(YddOpenFruitBasketEventBus())
        }
    }
}
