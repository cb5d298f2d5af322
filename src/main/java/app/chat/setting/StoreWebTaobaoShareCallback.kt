/*
 * Handles the Taobao share reply for the store web screen. After dismissing the dialog, it either
 * opens the goods link with OpenType.Native or shows an authorization dialog, depending on the
 * reply's inner status.
 */
package app.chat.setting

import com.alibaba.baichuan.android.trade.model.OpenType
import app.common.http.HttpCallback2
import app.common.json.JsonUtils
import app.common.manager.AppContextHolder
import app.fruit.dialog.TaobaoAuthDialog
import com.draravia.fruit.activity.StoreWebActivity
import com.draravia.fruit.bean.GoodsTaoBaoShareBean
import com.draravia.ydd.utils.AlibcUtils

class StoreWebTaobaoShareCallback(@JvmField val activity: StoreWebActivity) : HttpCallback2 {

    override fun httpFail(msg: String?, code: Int) {
        activity.dismissDialog()
        activity.toastShort(msg)
    }

    override fun httpSuccess(data: String?, code: Int) {
        activity.dismissDialog()
        val response = JsonUtils.fromJson(data, GoodsTaoBaoShareBean::class.java)
        // A reply that fails to parse or whose status is not "ok" is dropped without a toast,
        // unlike httpFail, which toasts.
        if (response != null && "ok" == response.status) {
            // Inner statuses other than 1 and 2 do nothing.
            if (response.res.status == 1) {
                // 跳转到淘宝
                val taobaoUtils = AlibcUtils()
                taobaoUtils.openUrl(activity, response.res.goods_url, OpenType.Native)
            } else if (response.res.status == 2) {
                // 授权弹框
                val topActivity = AppContextHolder.getInstance().currentActivity
                if (topActivity != null) {
                    val taobaoDialog = TaobaoAuthDialog(topActivity, response.res.get_code_url)
                    taobaoDialog.show()
                }
            }
        }
    }
}
