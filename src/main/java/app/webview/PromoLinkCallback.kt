/*
 * Handles the reply to the short-link request from ShopFragment.requestShareUrl. Both outcomes
 * first dismiss the loading dialog. A success reply is parsed as a PromotionUrlBean, and a usable
 * link is opened in a way chosen by the platform type that the fragment supplied.
 */
package app.webview

import android.os.Bundle
import android.text.TextUtils
import app.chat2.ThirdPlatformUtils
import app.log.LogUtils
import com.draravia.fruit.bean.PromotionUrlBean
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import app.common.http.HttpCallback2
import app.common.json.JsonUtils

class PromoLinkCallback(val fragment: ShopFragment, private val type: Int) : HttpCallback2 {

    override fun httpFail(message: String?, error: Int) {
        fragment.dismissLoading()
        fragment.showToast(message)

    }

    override fun httpSuccess(success: String?, code: Int) {
        fragment.dismissLoading()

        LogUtils.logLong("link  ", success)
        val bean = JsonUtils.fromJson<PromotionUrlBean>(success, PromotionUrlBean::class.java)
        // A link counts as usable only when parsing succeeded, status is exactly "ok" and res is
        // non-empty; any other reply shows the failure toast.
        if (bean != null && "ok" == bean.status && !TextUtils.isEmpty(bean.res)) {
            // Type 1 opens res in ThirdPlatformWebViewActivity with an empty title, and type 3
            // hands it to ThirdPlatformUtils.openKeplerPage. ShopFragment creates this callback
            // only for types 1 and 3.
            when (type) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putString("extras.url", bean.res)
                    bundle.putString("extras.title", "")
                    fragment.openActivity(ThirdPlatformWebViewActivity::class.java, bundle)
                }

                3 -> {
                    ThirdPlatformUtils.openKeplerPage(fragment.activity, bean.res, requestCode)
                }
            }
        } else {
            fragment.showToast("领券失败")
        }


    }

    companion object {
        /**
         * Request code passed to openKeplerPage for type 3 links.
         */
        const val requestCode = 50
    }
}
