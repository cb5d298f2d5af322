package app.flutter.bridge

import com.draravia.ydd.config.HttpApi
import com.draravia.ydd.http.RetrofitManager

/**
 * Blocking execute() call; returns the whole Retrofit Response, not just its body.
 */
private suspend fun wxBindRequestLambda(data: String): Any? {
    return RetrofitManager.getInstance().createService(HttpApi::class.java).WXBind(
            RetrofitManager.getInstance()
                    .getRequestBody(data)
    ).execute()
}
