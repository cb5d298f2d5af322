/*
 * Shows or hides the basket dialog's ad banner as the ad layer reports it, and when shown, reveals
 * a background view whose opacity pulses.
 */
package app.fruit.dialog

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.draravia.ydd.activity.ad.OnBannerShowListener

/**
 *广告显示监听
 */
class BannerShowListener(private val dialog: BasketDialog) :
    OnBannerShowListener {
    override fun onBannerShow(showBanner: Boolean) {
        dialog.viewBinding.adBanner.visibility = if (showBanner) View.VISIBLE else View.GONE
        if (showBanner) {
            dialog.viewBinding.adBg.visibility = View.VISIBLE
            // Fades from 0 to 1 over 400 ms, then reverses, repeating forever, so one full pulse
            // takes 800 ms.
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 400
            alphaAnimation.repeatCount = Animation.INFINITE
            alphaAnimation.repeatMode = Animation.REVERSE
            dialog.viewBinding.adBg.animation = alphaAnimation
            alphaAnimation.start()
        }
    }
}
