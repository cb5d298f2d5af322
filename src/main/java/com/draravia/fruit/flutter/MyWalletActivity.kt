/*
 * Hosts the wallet Flutter page and answers the calls it sends over the method channel.
 * getInitParams seeds the page with the token, a certification flag and the phone number, and
 * onMethodCall routes each named call to login, Alipay or WeChat payment, face liveness,
 * navigation, an image picker or WeChat account binding. Payments, the authOk notice and a
 * successful bind post UpUserEvenBus so that listeners can refresh the user. The image picker is a
 * two-step flow: imagePicker creates a lazy imageJob and opens the picker with request code 1, and
 * onActivityResult then either starts that job to return filePath or cancels it to return null.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.os.Bundle
import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.fruit.activity.LoginTypeActivity
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.pay.AlipayPayment
import com.draravia.ydd.pay.WXPayment
import com.draravia.ydd.utils.YddUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yuyh.library.imgsel.ISNav
import app.common.json.JsonUtils
import app.common.util.MoneyFormatter
import app.common.util.StringUtils
import app.game.helper.FaceLivenessHelper
import app.flutter.bridge.wxBindTask
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MyWalletActivity : BaseBoostActivity() {
    /**
     * Created and registered with this activity in onCreate, and payWx relies on that having
     * already run.
     */
    private lateinit var wxPayment: WXPayment
    /**
     * Set only by imagePicker. onActivityResult either starts it, which answers the pending call
     * with filePath, or cancels it, which answers with null.
     */
    lateinit var imageJob: Job
    /**
     * Assigned in onActivityResult just before imageJob is started, so the job reads it only after
     * it has been set.
     */
    lateinit var filePath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxPayment = WXPayment()
        wxPayment.registerApp(this)
    }

    override fun getInitParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = YddUtils.getToken()
        // Only verfy_stat equal to 1 gives true. A missing user falls back to 0, so the flag is
        // false.
        map["hadCertification"] = (YddUtils.getUserInfo()?.verfy_stat ?: 0) == 1
        map["phone"] = YddUtils.getUserInfo()?.phone ?: ""
        return map
    }

    override fun getPageName(): String {
        return "router_my_wallet"
    }

    /**
     * Only faceAuth and imagePicker reply through result. Every other branch acts without
     * replying.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            "toLogin" -> {
                startPage(LoginTypeActivity::class.java)
            }
            "payAlipay" -> {
                // The argument is a JSON string decoded into GoodsPayBean.ResBean. Its
                // app_ali.alipaystr is handed to AlipayPayment, and the completion lambda posts
                // the user refresh.
                val payBean = JsonUtils.fromJson(methodCall.arguments<String>(), GoodsPayBean.ResBean::class.java)
                AlipayPayment().pay(this, payBean.app_ali.alipaystr) {
                    EventBus.getDefault().post(UpUserEvenBus())
                }
            }
            "payWx" -> {
                val payBean = JsonUtils.fromJson(methodCall.arguments<String>(), GoodsPayBean.ResBean::class.java)
                // The callback is set before wxPay starts, so the result delivered through
                // WXPayEntryActivity reaches it. Both callback arguments are ignored, and the
                // refresh is posted whatever they hold.
                WXPayEntryActivity.setPayCallback { _, _ ->
                    EventBus.getDefault().post(UpUserEvenBus())
                }
                wxPayment.wxPay(payBean.app_wechat)
            }
            "faceAuth" -> {
                // The value the liveness helper delivers is passed back to Flutter unchanged as
                // this call's result.
                FaceLivenessHelper.getInstance().startLiveness(this) {
                    result.success(it)
                }
            }
            "back_home" -> {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP drops any activities above an existing MainActivity in the task, and
                // finish closes this one as well.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }
            "goTopUpUrl" -> {
                val bundle = YddUtils.getAgreementPayBundle()
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java, bundle)
            }
            "authOk" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }
            "imagePicker" -> {
                // Held back until the picker hands over a path in onActivityResult
                imageJob = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
                    result.success(filePath)
                }
                // cause is non-null only when the job is cancelled, including before it ever
                // started. A cancellation therefore replies null, while a normal run has already
                // replied with filePath.
                imageJob.invokeOnCompletion { cause -> if (cause != null) result.success(null) }
                // The request code 1 passed here must match the check in onActivityResult.
                ISNav.getInstance().toListActivity(this@MyWalletActivity, MoneyFormatter.pickerOptions(), 1)
            }
            "bindWx" -> {
                val umShareAPI = UMShareAPI.get(this)
                umShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?) {
                        // openid and access_token come from the map returned with the auth result.
                        // Only a true result from requestWxLogin posts the refresh.
                        val openId = p2?.get("openid")
                        val accessToken = p2?.get("access_token")
                        requestWxLogin(accessToken!!, openId!!) { success ->
                            if (success) EventBus.getDefault().post(UpUserEvenBus())
                        }
                    }

                    override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {

                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {

                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                    }
                })
            }
        }
    }

    /**
     * Packs the token and the open id into a JSON object keyed access_token and openid, then runs
     * wxBindTask on the IO dispatcher.
     */
    private fun requestWxLogin(token: String, openId: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map["access_token"] = token
        map["openid"] = openId
        val json = JsonUtils.toJson(map)
        // The server binds the account (wxBindTask); the callback runs on an IO thread.
        CoroutineScope(Dispatchers.IO).launch { wxBindTask(this@MyWalletActivity, json, callback) }
    }

    override fun onCancel(arguments: Any?) {

    }

    override fun onListen(any: Any?, eventSink: EventChannel.EventSink?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the image picker started from "imagePicker"
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                val pathList = data.getStringArrayListExtra("result")
                // An empty or missing path list shows a toast and cancels the job, so Flutter
                // receives null.
                if (StringUtils.isEmpty(pathList)) {
                    showToast("图片获取失败")
                    imageJob.cancel()
                } else {
                    // Only the first returned path is used.
                    filePath = pathList[0]
                    // join starts the lazy job from "imagePicker". On a cancelled or empty pick it
                    // is cancelled instead, and that call is answered with null.
                    CoroutineScope(Dispatchers.Main).launch { imageJob.join() }
                }
            } else {
                imageJob.cancel()
            }
        } else if (requestCode == 1) {
            // Any result other than RESULT_OK for the picker, such as backing out, cancels the
            // job.
            imageJob.cancel()
        }
    }
}
