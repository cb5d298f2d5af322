/*
 * Reacts to video ad events for the basket dialog by dismissing its loading dialog on every
 * callback except setBusType, which ignores its argument. An error also shows a failure toast, and
 * closing the ad rebinds the dialog's click listeners.
 */
package app.fruit.dialog

import app.common.toast.ToastUtils
import com.draravia.commlib.BaseApplication
import com.draravia.ydd.activity.ad.VideoStateListener

/**
 * 视频广告监听
 */
class VideoAdListener(private val dialog: BasketDialog) :
    VideoStateListener {
    override fun setBusType(busType: String?) {}

    override fun onVideoComplete() {
        dialog.loadingDialog.dismissDialog()
    }

    override fun onVideoError() {
        dialog.loadingDialog.dismissDialog()
        ToastUtils.show(BaseApplication.getContext(), "视频加载失败")
    }

    override fun onAdShow() {
        dialog.loadingDialog.dismissDialog()
    }

    override fun onAdClose() {
        dialog.loadingDialog.dismissDialog()
        dialog.bindClickListeners()
    }

    override fun onSkippedVideo() {
        dialog.loadingDialog.dismissDialog()
    }
}
