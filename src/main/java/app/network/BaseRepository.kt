package app.network

import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException

/**
 * Base of the repositories over the string-answer API: a request's failure (no connection, HTTP
 * error) becomes an answer with status "error" and a message, which callers read like any other
 * answer.
 */
open class BaseRepository {

    suspend fun safeApiCall(call: suspend () -> String): String {
        return try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            JsonObject().apply {
                addProperty("status", "error")
                addProperty("msg", "网络请求失败")
            }.toString()
        }
    }
}
