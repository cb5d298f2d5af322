/*
 * A suspending call that serializes data into a request body and sends it to the forbiddenUser
 * call of the string service at AppConfig.URL.
 */
package app.chat.setting

import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient

suspend fun ForbidUserRequest(data: Any?) =
    YddRetrofitClient.getStringService(HttpKtApi::class.java, AppConfig.URL).forbiddenUser(RetrofitManager.getInstance().getRequestBody(data))
