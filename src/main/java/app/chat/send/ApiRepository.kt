/*
 * Thin repository over HttpKtApi used by the mine extensions: each fetch suspends and routes one
 * service call through BaseRepository.safeApiCall.
 */
package app.chat.send

import app.network.BaseRepository
import com.draravia.ydd.config.HttpKtApi
import okhttp3.RequestBody

class ApiRepository(val service: HttpKtApi) : BaseRepository() {

    suspend fun fetchUserInfo() = safeApiCall {
        service.userInfo2()
    }

    suspend fun fetchDict(body: RequestBody) = safeApiCall {
        service.getDict(body)
    }
}
