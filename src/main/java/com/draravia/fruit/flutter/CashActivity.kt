/*
 * Hosts the gold coin income Flutter page and answers its method channel calls. The page gets the
 * token, a certification flag, the income type and the phone number as initial parameters. The
 * income type comes from the launching intent and defaults to 1. "bindWx" runs WeChat OAuth and
 * then posts the token and openid to a binding coroutine on the IO dispatcher. "imagePicker"
 * creates a lazy imageJob and opens the image list with request code 1. onActivityResult then
 * stores the picked path in filePath and launches CashLoadCoroutine, or cancels imageJob so
 * Flutter receives null. imageJob is lateinit, so "imagePicker" must run before a request-code-1
 * result arrives.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.common.json.JsonUtils
import app.common.util.EmptyUtil
import app.common.util.MoneyFormatter
import app.flutter.bridge.CashLoadCoroutine
import app.flutter.bridge.CashResultLambda
import app.flutter.bridge.FaceLivenessChannelCallback
import app.flutter.bridge.ReadCashFileCoroutine
import app.flutter.bridge.WxBindTaskCoroutine
import app.game.helper.FaceLivenessHelper
import com.yuyh.library.imgsel.ISNav
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.utils.YddUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CashActivity : BaseBoostActivity() {

    override fun getPageName(): String = "router_gold_coin_income"

    /**
     * Holds the first picked image path. It is set in onActivityResult before CashLoadCoroutine is
     * launched, so any code that reads it runs after a successful pick.
     */
    lateinit var filePath: String
    /**
     * Created by each "imagePicker" call. If it is cancelled or fails, its completion handler
     * answers that call's pending Flutter result with null.
     */
    lateinit var imageJob: Job

    companion object {
        const val INCOME_TYPE_EXTRA = "type_income"
    }

    /**
     * Starts at 1 and is overwritten in onCreate from INCOME_TYPE_EXTRA, which also falls back to
     * 1.
     */
    var incomeType = 1

    override fun getInitParams(): Map<String, Any>? {
        // hadCertification is true only when verfy_stat equals 1; a value of 0 or 2 sends false.
        val mapOf= hashMapOf(
                "token" to YddUtils.getToken(),
                "hadCertification" to (YddUtils.getUserInfo().verfy_stat == 1),
                "incomeType" to incomeType,
                "phone" to YddUtils.getUserInfo().phone
        )
        return mapOf
    }


    override fun onCancel(arguments: Any?) {

    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the one passed to ImagePicker in "imagePicker"; other codes are
        // ignored. Cancels, empty intents and empty picks cancel imageJob, answering null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val pathList = data.getStringArrayListExtra("result")
            if(EmptyUtil.isEmpty(pathList)) {
                showToast("图片获取失败")
                imageJob.cancel()
            } else {
                // Only the first path is kept, even if the picker returns several.
                filePath = pathList!![0]
                CoroutineScope(Dispatchers.Main).launch {
                    CashLoadCoroutine(this@CashActivity)
                }
            }
        } else if (requestCode == 1) {
            imageJob.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        incomeType = intent.getIntExtra(INCOME_TYPE_EXTRA, 1)
    }


    /**
     * 微信绑定
     */
    private fun postWechatBind(token: String, openid: String, callback: (success: Boolean) -> Unit) {
        // The payload looks like {"access_token": token, "openid": openid}. It is serialized to
        // JSON, and the callback is passed on unchanged to the binding coroutine.
        val data = hashMapOf("access_token" to token, "openid" to openid)
        val json = JsonUtils.toJson(data)
        CoroutineScope(Dispatchers.IO).launch {
            WxBindTaskCoroutine(this@CashActivity, json, callback)
        }
    }


    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "authOk" -> {
                // 这里刷新数据 如果是 提交成功
                EventBus.getDefault().post(UpUserEvenBus())
            }
            "bindWx" -> {
                // Both cancel and error answer false. On completion, token and openid go to
                // postWechatBind, whose callback wraps this same result in CashMethodCallHandler.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, object: UMAuthListener {
                    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                        val openid = data?.get("openid")
                        val access = data?.get("access_token")
                        postWechatBind(access!!, openid!!, CashResultLambda(CashMethodCallHandler(result)))
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, p1: Int) {
                        result.success(false)
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                        result.success(false)
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                    }

                })
            }
            "faceAuth" -> {
                FaceLivenessHelper.getInstance().startLiveness(
                    this,
                    FaceLivenessChannelCallback(result)
                )
            }
            "imagePicker" -> {
                // A LAZY job does not run when created. Attaching the completion handler first
                // means a cancel from onActivityResult, even before the job starts, still answers
                // Flutter with null.
                imageJob = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
                    ReadCashFileCoroutine(this@CashActivity, result)
                }
                imageJob.invokeOnCompletion { cause -> if (cause != null) result.success(null) }
                // Request code 1 here must match the check in onActivityResult; any other code
                // would leave the pick unhandled.
                ISNav.getInstance().toListActivity(this, MoneyFormatter.getInstance(), 1)
            }
        }
    }
}
