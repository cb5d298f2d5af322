/*
 * Handles the coupon link reply for the store web screen. Both outcomes first dismiss the progress
 * dialog. A successful reply is logged and parsed into a PromotionUrlBean. If the reply is usable,
 * the link opens in a third-party web view or a Kepler page, depending on jumpType.
 */
package app.chat.setting

import android.os.Bundle
import android.text.TextUtils
import app.common.http.HttpCallback2
import app.common.json.JsonUtils
import app.log.LogUtils
import app.chat2.ThirdPlatformUtils
import com.draravia.fruit.activity.StoreWebActivity
import com.draravia.fruit.bean.PromotionUrlBean
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity

class StoreWebCouponCallback(@JvmField val activity: StoreWebActivity, @JvmField val jumpType: Int) : HttpCallback2 {

    override fun httpFail(msg: String?, code: Int) {
        activity.dismissDialog()
        activity.toastShort(msg)
    }

    override fun httpSuccess(data: String?, code: Int) {
        activity.dismissDialog()
        LogUtils.logLong("link  ", data)
        val response = JsonUtils.fromJson(data, PromotionUrlBean::class.java)
        // Usable means status equals "ok" and res is non-empty. Anything else, including data that
        // fails to parse, shows a failure toast.
        if (response != null && "ok" == response.status && !TextUtils.isEmpty(response.res)) {
            // jumpType values other than 1 and 3 open nothing and show no toast.
            when (jumpType) {
                1 -> {
                    // The web view screen receives the link as extras.url and an empty
                    // extras.title.
                    val bundle = Bundle()
                    bundle.putString("extras.url", response.res)
                    bundle.putString("extras.title", "")
                    activity.jumpActivity(ThirdPlatformWebViewActivity::class.java, bundle)
                }
                3 -> {
                    ThirdPlatformUtils.openKeplerPage(activity, response.res, 50)
                }
            }
        } else {
            activity.toastShort("领券失败")
        }
    }
}
