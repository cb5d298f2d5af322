/*
 * Posts the owner's data as a request body to the deleteItem endpoint and returns that call's
 * result. It must be called from a coroutine.
 */
package app.fruit.dialog

import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient

class DeleteItemLambda(private val owner: SubmitItemCoroutine) {
    suspend fun invoke() = YddRetrofitClient.getStringService(HttpKtApi::class.java, AppConfig.URL)
        .deleteItem(RetrofitManager.getInstance().getRequestBody(owner.data))
}
