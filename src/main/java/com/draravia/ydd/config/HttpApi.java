/*
 * Declares the calls that Retrofit turns into HTTP requests; a method only builds a Call, and
 * nothing goes out until the caller runs execute or enqueue on it. Relative paths resolve against
 * the base URL the service was built with, while an absolute address passed as @Url replaces that
 * base entirely. Results stay raw ResponseBody, so each caller parses the body into its own bean
 * and must close it. downloadFile is marked @Streaming, so its body arrives unread and can be
 * written to disk piece by piece instead of being buffered whole in memory.
 */
package com.draravia.ydd.config;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/*
 * The app's backend API as the Java code calls it: Retrofit over AppConfig.URL (HttpHelper.service(),
 * RetrofitManager.createService). Bodies are the JSON of HttpHelper.getRequestBody; every answer is
 * the raw response body. Methods taking a @Url get a full address (AppConfig.ORDER_URL + path, the
 * AppConfig.GAME_* addresses, a download URL).
 */
public interface HttpApi {

    // account and login
    @POST("api/user/guestLogin")
    Call<ResponseBody> guestLogin(@Body RequestBody body);

    /**
     * Each login variant is its own path taking a JSON body; mobileLogin needs the code that
     * sendSmsCode had sent to the phone.
     */
    @POST("api/user/wxLogin")
    Call<ResponseBody> wxLogin(@Body RequestBody body);

    @POST("api/user/qqLogin")
    Call<ResponseBody> qqLogin(@Body RequestBody body);

    /** {mobile}: the backend sends a login code to that phone number. */
    @POST("api/user/smsCode")
    Call<ResponseBody> sendSmsCode(@Body RequestBody body);

    /** {mobile, code, ekey, imei, os}: answers like the other logins (LoginInfoBean). */
    @POST("api/user/mobileLogin")
    Call<ResponseBody> mobileLogin(@Body RequestBody body);

    @POST("api/user/wxBind")
    Call<ResponseBody> WXBind(@Body RequestBody body);

    @POST("api/config/dict")
    Call<ResponseBody> getHtmlData(@Body RequestBody body);

    @POST("api/im/userSig")
    Call<ResponseBody> txMsgUserSig(@Body RequestBody body);

    @GET("api/user/info")
    Call<ResponseBody> getUserInfo2();

    @GET("api/user/detail")
    Call<ResponseBody> getUserDetail();

    @POST("api/user/detail/update")
    Call<ResponseBody> setUserDetail(@Body RequestBody body);

    @POST("api/user/info/update")
    Call<ResponseBody> setUserInfo(@Body RequestBody body);

    @POST("api/user/other")
    Call<ResponseBody> getOtherDetail(@Body RequestBody body);

    @POST("api/user/follow/add")
    Call<ResponseBody> addFollow(@Body RequestBody body);

    @POST("api/user/follow/remove")
    Call<ResponseBody> removeFollow(@Body RequestBody body);

    @POST("api/user/avatar/check")
    Call<ResponseBody> checkAvatar(@Body RequestBody body);

    @GET("api/user/photo/list")
    Call<ResponseBody> getMyPhotoList();

    @POST("api/user/photo/add")
    Call<ResponseBody> addUserPhoto(@Body RequestBody body);

    @POST("api/user/photo/delete")
    Call<ResponseBody> delUserPhoto(@Body RequestBody body);

    @POST("api/user/gps")
    Call<ResponseBody> setUserGps(@Body RequestBody body);

    @POST("api/user/face/verify")
    Call<ResponseBody> verifyTrueFace(@Body RequestBody body);

    @POST("api/user/verifyOrder/add")
    Call<ResponseBody> addVerifyOrder();

    @GET("api/user/balance")
    Call<ResponseBody> getUserBalance();

    /**
     * Its answer is what CheckUpdateBean reads, with need_update and force deciding whether the
     * update is offered and how.
     */
    @POST("api/app/checkUpdate")
    Call<ResponseBody> checkUpdate(@Body RequestBody body);

    @GET("api/status/pushInfo")
    Call<ResponseBody> getPushInfo();

    // uploads
    @POST("api/oss/stsToken")
    Call<ResponseBody> stsToken(@Body RequestBody body);

    @Multipart
    @POST("api/upload/img")
    Call<ResponseBody> UploadImg(@Part MultipartBody.Part img);

    /**
     * Follows the same multipart rule as UploadImg; only the path differs.
     */
    @Multipart
    @POST("api/upload/file")
    Call<ResponseBody> UploadFile(@Part MultipartBody.Part file);

    // chat, greetings and gifts
    @POST("api/im/sendText")
    Call<ResponseBody> userSendTextmsg(@Body RequestBody body);

    /**
     * The chat endpoints each take one JSON body, and the conversation or message they act on is
     * carried inside it.
     */
    @POST("api/im/sendCustom")
    Call<ResponseBody> userSendCustommsg(@Body RequestBody body);

    @POST("api/im/revoke")
    Call<ResponseBody> revokeMessage(@Body RequestBody body);

    @POST("api/chat/lock")
    Call<ResponseBody> chatLock(@Body RequestBody body);

    @POST("api/chat/unlock")
    Call<ResponseBody> unLockChat(@Body RequestBody body);

    @POST("api/chat/msgNeedFee")
    Call<ResponseBody> msgNeedFee(@Body RequestBody body);

    @POST("api/chat/sendXiaomeng")
    Call<ResponseBody> SendXiaomeng(@Body RequestBody body);

    @POST("api/chat/sayHello")
    Call<ResponseBody> sayHello(@Body RequestBody body);

    @GET("api/chat/hello")
    Call<ResponseBody> getHelloGet();

    @POST("api/gift/list")
    Call<ResponseBody> giftList(@Body RequestBody body);

    @POST("api/gift/give")
    Call<ResponseBody> giveGifts(@Body RequestBody body);

    @POST("api/gift/receive")
    Call<ResponseBody> receiveGifts(@Body RequestBody body);

    // games and orders (full addresses under AppConfig.ORDER_URL)
    @POST
    Call<ResponseBody> baseJava(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> gameOrderDetail(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> gameOrderRefund(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> gameOrderFinish(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> gameStartService(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> gameGodPlayerDetail(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> inviteGiftGame(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> orderAccept(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> gameLimitStateOrder(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> receiveStateOrder(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> getUserDto(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> getStepDetail(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> remarkDetail(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> getVideoList(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> Discount(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> createOrder(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> logistics(@Url String url, @Body RequestBody body);

    // shop, goods and addresses
    @POST("api/goods/listV2")
    Call<ResponseBody> yddGoodsListV2(@Body RequestBody body);

    @POST("api/goods/shareImg")
    Call<ResponseBody> getGoodsShareImg(@Body RequestBody body);

    @POST("api/goods/taobaoShare")
    Call<ResponseBody> TbSheraGoods(@Body RequestBody body);

    @POST("api/goods/shortUrl")
    Call<ResponseBody> getShearShortUrl(@Body RequestBody body);

    @POST("api/goods/comment/add")
    Call<ResponseBody> addGoodsComment(@Body RequestBody body);

    @POST("api/goods/pay")
    Call<ResponseBody> BeginGoodsPay(@Body RequestBody body);

    @POST("api/address/list")
    Call<ResponseBody> AddrList(@Body RequestBody body);

    @POST("api/address/add")
    Call<ResponseBody> AddAddr(@Body RequestBody body);

    @POST("api/address/update")
    Call<ResponseBody> SetAddr(@Body RequestBody body);

    @POST("api/address/delete")
    Call<ResponseBody> DelAddr(@Body RequestBody body);

    @POST("api/address/setDefault")
    Call<ResponseBody> SetAddrActive(@Body RequestBody body);

    /**
     * ActiveAddr is the only address call sent as a GET, with no parameters at all.
     */
    @GET("api/address/default")
    Call<ResponseBody> ActiveAddr();

    // fruit garden, videos, live
    @POST("api/fruit/shareComplete")
    Call<ResponseBody> setFruitShareComplete();

    /**
     * ReceiveVideoRed takes a body, unlike the garden call above it, which sends none.
     */
    @POST("api/video/receiveRed")
    Call<ResponseBody> ReceiveVideoRed(@Body RequestBody body);

    @POST("api/live/create")
    Call<ResponseBody> createLive();

    // page statistics (AnalyzeUtils)
    @POST("api/stat/page")
    Call<ResponseBody> pageStat(@Body RequestBody body);

    // files (H5 zips) by full address
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
