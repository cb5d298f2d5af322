/*
 * Shows or hides the banner ad as the ad reports it. When the banner is shown, adBg also appears
 * and pulses its alpha.
 */
package app.fruit.dialog

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.draravia.ydd.activity.ad.OnBannerShowListener

class ReceiveBannerShowListener(private val activity: ReceiveDialog) : OnBannerShowListener {

    override fun onBannerShow(show: Boolean) {
        activity.viewBinding.adBanner.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            activity.viewBinding.adBg.visibility = View.VISIBLE
            val alphaAnimation = AlphaAnimation(0f, 1.0f).apply {
                duration = 400
                // -1 repeats without end; with REVERSE the background fades from 0 to 1 and back
                // every 800 ms.
                repeatCount = -1
                repeatMode = Animation.REVERSE
            }
            activity.viewBinding.adBg.animation = alphaAnimation
            alphaAnimation.start()
        }
    }
}
