/*
 * Builds a request body from the owner's data and posts it through beginMengPay on the string
 * service for AppConfig.URL, returning that call's result.
 */
package app.fruit.dialog

import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient

class MengPayRequestCoroutine(private val owner: PaySelectLambda) {
    suspend operator fun invoke() = YddRetrofitClient.getStringService(
        HttpKtApi::class.java, AppConfig.URL).beginMengPay(
        RetrofitManager.getInstance().getRequestBody(owner.data))
}
