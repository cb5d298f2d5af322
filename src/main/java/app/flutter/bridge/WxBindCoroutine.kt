/*
 * Sends the WeChat bind request for data on the IO dispatcher, parses the body as WxBindBean and
 * reports to callBack, showing a toast on every failure path.
 */
package app.flutter.bridge

import app.common.json.JsonUtils
import com.draravia.fruit.flutter.SettingActivity
import com.draravia.ydd.bean.mine.WxBindBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WxBindCoroutine(
    private val activity: SettingActivity,
    val data: String,
    private val callBack: (isOk: Boolean, res: String) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val resp = withContext(Dispatchers.IO) { wxBindRequestLambda(data) }

            val bind = JsonUtils.fromJson(resp.body()?.string(), WxBindBean::class.java)
            // Success needs all three: a parsed bean, a status of exactly "ok" and a non-null res,
            // and only then is the nickname passed on.
            if (bind != null && "ok" == bind.status && bind.res != null) {
                callBack(true, bind.res!!.wx_nickname)
            } else {
                callBack(false, "")
                // Shows the server's msg when the bean was parsed, otherwise a fixed fallback
                // text.
                activity.showToast(bind?.msg ?: "数据有误")
            }
        } catch (e: Throwable) {
            callBack(false, "")
            activity.showToast("网络请求失败")
        }
    }
}
