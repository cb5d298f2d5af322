/*
 * Sends data as a request body through the WXBind API call and returns the raw response.
 */
package app.flutter.bridge

import com.draravia.ydd.config.HttpApi
import com.draravia.ydd.http.RetrofitManager
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun wxBindRequestLambda(data: String): Response<ResponseBody> {
    // execute() blocks the calling thread until the response arrives.
    return RetrofitManager.getInstance().createService(HttpApi::class.java).WXBind(
            RetrofitManager.getInstance()
                    .getRequestBody(data)
    ).execute()
}
