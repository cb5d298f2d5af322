/*
 * Sends the WeChat bind request and reports the outcome through callBack. The callback gets true
 * only when the parsed reply has status "ok" and a non-null res. Any other reply, or any thrown
 * error, gives false and a toast.
 */
package app.flutter.bridge

import app.common.json.JsonUtils
import com.draravia.fruit.flutter.MyWalletActivity
import com.draravia.ydd.bean.mine.WxBindBean
import com.draravia.ydd.config.HttpApi
import com.draravia.ydd.http.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 执行微信绑定的网络请求任务。
 *
 * 在协程中发起微信绑定请求并回调结果。
 *
 * @param activity 钱包页面 Activity
 * @param data 绑定请求数据
 * @param callBack 绑定结果回调（true 为成功）
 */
suspend fun wxBindTask(activity: MyWalletActivity, data: String, callBack: (Boolean) -> Unit) {
    try {
        // The blocking execute call runs on the IO dispatcher; the body is read after withContext
        // returns.
        withContext(Dispatchers.IO) {
            RetrofitManager
                .getInstance()
                .createService(HttpApi::class.java)
                .WXBind(RetrofitManager.getInstance().getRequestBody(data))
                .execute()
        }.body()?.string().let { responseStr ->
            val fromJson = JsonUtils.fromJson(responseStr, WxBindBean::class.java)
            if (fromJson != null && "ok" == fromJson.status && fromJson.res != null) {
                callBack.invoke(true)
            } else {
                callBack.invoke(false)
                // Shows the server's msg when there is one, or the generic text otherwise.
                activity.showToast(fromJson?.msg ?: "数据有误")
            }
        }
    } catch (e: Throwable) {
        // Throwable is caught, so every failure, network errors included, ends in false plus a
        // toast.
        callBack.invoke(false)
        activity.showToast("网络请求失败")
    }
}
