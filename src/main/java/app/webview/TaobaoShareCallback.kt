/*
 * Handles the reply to ShopFragment's Taobao share request. Both outcomes first dismiss the
 * loading dialog, and a failure shows the error message. An "ok" reply branches on res.status.
 */
package app.webview

import com.alibaba.baichuan.android.trade.model.OpenType
import com.draravia.fruit.bean.GoodsTaoBaoShareBean
import com.draravia.ydd.utils.AlibcUtils
import app.common.http.HttpCallback2
import app.common.manager.AppContextHolder
import app.common.json.JsonUtils
import app.fruit.dialog.TaobaoAuthDialog

class TaobaoShareCallback(val fragment: ShopFragment) : HttpCallback2 {

    override fun httpFail(message: String?, error: Int) {
        fragment.dismissLoading()
        fragment.showToast(message)
    }

    override fun httpSuccess(success: String?, code: Int) {
        fragment.dismissLoading()
        val bean = JsonUtils.fromJson<GoodsTaoBaoShareBean>(success, GoodsTaoBaoShareBean::class.java)
        if (bean != null && "ok" == bean.status) {
            // Status 1 opens goods_url natively through AlibcUtils, and status 2 shows
            // TaobaoAuthDialog with get_code_url. Any other status, or a reply that is not "ok",
            // ends without a message.
            if (bean.res.status == 1) {
                AlibcUtils().openUrl(fragment.activity, bean.res.goods_url, OpenType.Native)
            } else if (bean.res.status == 2) {
                val currentActivity = AppContextHolder.getInstance().currentActivity()
                // The dialog attaches to the current activity, not necessarily the fragment's, and
                // is skipped when there is none.
                currentActivity?.let { TaobaoAuthDialog(it, bean.res.get_code_url).show() }
            }
        }
    }
}
