/*
 * Suspends while it posts data, encrypted by YddUtils.encryptData, to the videoDouble endpoint at
 * AppConfig.URL, and returns the reply from the string service.
 */
package app.fruit.dialog

import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import com.draravia.ydd.utils.YddUtils

suspend fun videoDoubleRequest(data: String) = YddRetrofitClient
    .getStringService(
        HttpKtApi::class.java,
        AppConfig.URL
    )
    .videoDouble(
        RetrofitManager.getInstance().getRequestBody(YddUtils.encryptData(data))
    )
