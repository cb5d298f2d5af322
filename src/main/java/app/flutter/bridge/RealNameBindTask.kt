/*
 * Posts bind data through the HttpApi WXBind call, parses the response body as WxBindBean and
 * reports the outcome through callBack.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.RealNameActivity
import com.draravia.ydd.bean.mine.WxBindBean
import com.draravia.ydd.config.HttpApi
import com.draravia.ydd.http.RetrofitManager
import app.common.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RealNameBindTask(
    private val activity: RealNameActivity,
    private val data: String,
    private val callBack: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The blocking execute() runs on Dispatchers.IO; parsing and callbacks continue in the
            // caller's context.
            val response = withContext(Dispatchers.IO) {
                RetrofitManager.getInstance()
                    .createService(HttpApi::class.java)
                    .WXBind(RetrofitManager.getInstance().getRequestBody(data))
                    .execute()
            }
            val result = JsonUtils.fromJson<WxBindBean>(
                response.body()?.string(),
                WxBindBean::class.java
            )
            // Success needs a parsed bean, a status of exactly "ok" and a non-null res.
            if (result != null && "ok" == result.status && result.res != null) {
                callBack(true)
            } else {
                callBack(false)
                // The toast shows the bean's msg, or a fixed text when there is no bean or no msg.
                activity.showToast(result?.msg ?: "数据有误")
            }
        } catch (th: Throwable) {
            callBack(false)
            activity.showToast("网络请求失败")
        }
    }
}
