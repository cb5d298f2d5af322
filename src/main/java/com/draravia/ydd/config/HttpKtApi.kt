package com.draravia.ydd.config

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/*
 * The app's backend API as the Kotlin code calls it from coroutines: Retrofit over AppConfig.URL
 * built by YddRetrofitClient.getStringService, so each call suspends and returns the raw response
 * body as a String. Bodies are the JSON of RetrofitManager.getRequestBody.
 */
interface HttpKtApi {

    @GET("api/user/info")
    suspend fun userInfo2(): String

    @POST("api/config/dict")
    suspend fun getDict(@Body body: RequestBody): String

    @POST("api/gift/list")
    suspend fun giftList(@Body body: RequestBody): String

    @POST("api/meng/goodsList")
    suspend fun mengGoodsList(@Body body: RequestBody): String

    @POST("api/meng/pay")
    suspend fun beginMengPay(@Body body: RequestBody): String

    @POST("api/fruit/getItem")
    suspend fun getItem(@Body body: RequestBody): String

    @POST("api/fruit/deleteItem")
    suspend fun deleteItem(@Body body: RequestBody): String

    @POST("api/fruit/treeRecycle")
    suspend fun treeRecycle(@Body body: RequestBody): String

    @POST("api/fruit/assessmentSell")
    suspend fun assessmentSell(@Body body: RequestBody): String

    @POST("api/fruit/videoDouble")
    suspend fun videoDouble(@Body body: RequestBody): String

    @POST("api/user/forbidden/add")
    suspend fun forbiddenUser(@Body body: RequestBody): String

    @POST("api/user/forbidden/remove")
    suspend fun removeForbiddenUser(@Body body: RequestBody): String

    @POST("api/user/forbidden/check")
    suspend fun isBlacklist(@Body body: RequestBody): String
}
