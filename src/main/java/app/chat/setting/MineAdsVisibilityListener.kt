/*
 * Shows the mine screen's ad container when a banner reports it is shown, and hides it otherwise.
 */
package app.chat.setting

import android.view.View
import com.aries.ui.view.radius.RadiusRelativeLayout
import com.draravia.fruit.activity.MineActivity
import com.draravia.ydd.R
import com.draravia.ydd.activity.ad.OnBannerShowListener

class MineAdsVisibilityListener(@JvmField val activity: MineActivity) : OnBannerShowListener {
    override fun onBannerShow(show: Boolean) {
        val param = activity.findViewById<RadiusRelativeLayout>(R.id.mineRlAds)
        // GONE rather than INVISIBLE, so the container takes no layout space when no banner is
        // shown.
        param.visibility = if (show) View.VISIBLE else View.GONE
    }
}
