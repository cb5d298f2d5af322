package com.draravia.ydd.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.draravia.ydd.activity.ad.OnBannerShowListener

/**
 * The one banner ad of the app, moved between the screens that show it (addToView, recycleAds)
 * and loaded again at most hourly (reLoading, mUpdateTime). This build links no ad network, so a
 * load never renders a banner: mRenderSuccess stays false and the listener hears "not shown".
 */
class AdsBannerWidget private constructor(context: Context) {

    private val bannerView = FrameLayout(context.applicationContext)
    private var onBannerShowListener: OnBannerShowListener? = null

    /** Shows the banner inside container, taking it from where it was before. */
    fun addToView(container: ViewGroup) {
        (bannerView.parent as? ViewGroup)?.removeView(bannerView)
        container.addView(bannerView)
    }

    /** Takes the banner out of container (the screen that showed it is going). */
    fun recycleAds(container: ViewGroup) {
        container.removeView(bannerView)
    }

    fun setOnBannerShowListener(listener: OnBannerShowListener) {
        onBannerShowListener = listener
    }

    /** Loads a new banner; with no ad network none renders. */
    fun reLoading() {
        mUpdateTime = System.currentTimeMillis()
        mRenderSuccess = false
        bannerView.removeAllViews()
        onBannerShowListener?.onBannerShow(mRenderSuccess)
    }

    companion object {
        /** Whether the last load rendered a banner. */
        var mRenderSuccess = false
        /** When the banner was last loaded (ms). */
        var mUpdateTime = 0L

        @SuppressLint("StaticFieldLeak")
        private var instance: AdsBannerWidget? = null

        fun getInstance(context: Context): AdsBannerWidget {
            return instance ?: AdsBannerWidget(context).also { instance = it }
        }

        /** Drops the banner and its listener (the main screen is going). */
        fun releaseContext() {
            instance?.let { (it.bannerView.parent as? ViewGroup)?.removeView(it.bannerView) }
            instance = null
        }
    }
}
