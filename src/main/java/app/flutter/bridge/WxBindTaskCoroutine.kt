/*
 * Runs the WeChat bind request on the IO dispatcher, then reports true or false through callBack,
 * showing a failure toast on the activity.
 */
package app.flutter.bridge

import app.common.json.JsonUtils
import com.draravia.fruit.flutter.CashActivity
import com.draravia.ydd.bean.mine.WxBindBean
import com.draravia.ydd.config.HttpApi
import com.draravia.ydd.http.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信绑定请求
 * - 入参 data 为请求 JSON
 * - 在 IO 线程执行 WXBind 请求（execute()）
 * - 完成回调 callBack：(Boolean) -> Unit，失败时同时提示
 */
suspend fun WxBindTaskCoroutine(activity: CashActivity, data: String, callBack: (Boolean) -> Unit) {
    try {
        // The blocking execute() runs on IO; a network or request exception skips to the outer
        // catch.
        val response = withContext(Dispatchers.IO) {
            RetrofitManager.getInstance().createService(HttpApi::class.java)
                .WXBind(RetrofitManager.getInstance().getRequestBody(data)).execute()
        }
        try {
            val body = response.body()
            val wxBindBean = JsonUtils.fromJson(body?.string(), WxBindBean::class.java)
            // Success needs a parsed bean, a status of exactly "ok" and a non-null res; any other
            // reply reports false.
            if (null != wxBindBean && "ok" == wxBindBean.status && null != wxBindBean.res) {
                callBack.invoke(true)
                return
            }
            callBack.invoke(false)
            // Shows the server msg, or 数据有误 when the bean or its msg is null.
            activity.showToast(wxBindBean?.msg ?: "数据有误")
        } catch (e: Throwable) {
            callBack.invoke(false)
            activity.showToast("网络请求失败")
        }
    } catch (e: Throwable) {
        callBack.invoke(false)
        activity.showToast("网络请求失败")
    }
}
