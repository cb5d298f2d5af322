/*
 * Hosts the Flutter real-name verification page. It seeds the page with the token, verification
 * state and phone number, then serves its calls for WeChat binding, image picking, face liveness
 * and a refresh event. The image flow spans two entry points. "imagePicker" stores the pending
 * result, creates a lazy RealNameFileUploadTask job and opens the picker. onActivityResult then
 * either answers that result with null or stores filePath and launches RealNameInitTask. filePath,
 * imageJob and imageResult are public or activity state shared with the bridge tasks, which each
 * receive this activity.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import app.flutter.bridge.BooleanResultCallback
import app.flutter.bridge.RealNameFaceLivenessCallback
import app.flutter.bridge.RealNameBindTask
import app.flutter.bridge.RealNameFileUploadTask
import app.flutter.bridge.RealNameInitTask
import app.game.helper.FaceLivenessHelper
import app.common.json.JsonUtils
import app.common.util.EmptyUtil
import app.common.util.MoneyFormatter
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.utils.YddUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yuyh.library.imgsel.ISNav
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * @ClassName:      RealNameActivity
 * @Description:     认证页面
 */
class RealNameActivity : BaseBoostActivity() {

    /**
     * Reads the values from YddUtils on every call into a new map.
     */
    override fun getInitParams(): Map<String, Any>? {
        val the: MutableMap<String, Any> = HashMap()
        the["token"] = YddUtils.getToken()
        the["verifyState"] = YddUtils.getUserInfo().verfy_stat
        the["phone"] = YddUtils.getUserInfo().phone
        return the
    }

    /**
     * Created in "imagePicker" with a lazy start, so the upload does not run when it is created.
     */
    lateinit var imageJob: Job
    /**
     * Set from the first picked path just before RealNameInitTask is launched with this activity.
     */
    lateinit var filePath: String
    /**
     * Holds the Flutter result of the current "imagePicker" call until a failed pick answers it or
     * a successful pick releases it.
     */
    private var imageResult: MethodChannel.Result? = null

    /**
     * Answers with null and clears the field, so a second call finds null and does nothing.
     */
    private fun replyImageNotPicked() {
        imageResult?.success(null)
        imageResult = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the ImagePicker.start call in "imagePicker". A cancelled pick or
        // null data answers the pending call with null. An empty list shows a toast.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    replyImageNotPicked()
                    return
                }
                val pathList = data.getStringArrayListExtra("result")
                if (EmptyUtil.isEmptyList(pathList)) {
                    showToast("图片获取失败")
                    replyImageNotPicked()
                    return
                }
                // Clears the field on the success path so no later null answer can reach Flutter.
                // The result stays captured by the lazy upload job.
                imageResult = null

                // Only the first picked path is used.
                filePath = pathList[0]
                CoroutineScope(Dispatchers.IO).launch(block = RealNameInitTask(this@RealNameActivity))
            } else {
                replyImageNotPicked()
            }
        }
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            "bindWx" -> {
                // Every outcome except onStart answers result exactly once through
                // BooleanResultCallback. Cancel and error both answer false.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onCancel(media: SHARE_MEDIA?, action: Int) {
                        BooleanResultCallback(result)(false)
                    }

                    override fun onComplete(
                            media: SHARE_MEDIA?,
                            action: Int,
                            data: MutableMap<String, String>?
                    ) {
                        // Reads the "openid" and "access_token" entries from the auth data map.
                        val openid = data?.get("openid") //openid
                        val token = data?.get("access_token") //access_token
                        submitWxAuth(token!!, openid!!, BooleanResultCallback(result))
                    }

                    override fun onError(media: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                        BooleanResultCallback(result)(false)
                    }

                    override fun onStart(media: SHARE_MEDIA?) {
                    }
                })
            }
            "imagePicker" -> {
                // 先创建延迟启动的任务，再打开图片选择
                imageResult = result
                // CoroutineStart.LAZY keeps the upload from running until something starts
                // imageJob. result is captured so the upload task can answer it.
                imageJob = CoroutineScope(Dispatchers.IO).launch(
                    start = CoroutineStart.LAZY,
                    block = RealNameFileUploadTask(this@RealNameActivity, result)
                )
                // Uses the default picker config, while SelectSkillActivity passes
                // pickerConfig(true).
                ISNav.getInstance().toListActivity(this, MoneyFormatter.defaultPickerConfig(), 1)
            }
            "faceAuth" -> {
                // The liveness outcome is answered through RealNameFaceLivenessCallback, which
                // wraps result.
                FaceLivenessHelper.getInstance().startLiveness(this, RealNameFaceLivenessCallback(result))
            }
            "authOk" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }
        }
    }

    override fun getPageName(): String = "router_real_name"

    override fun onCancel(arguments: Any?) {

    }

    /**
     * Serializes both values as {"access_token": ..., "openid": ...} and runs RealNameBindTask on
     * the main dispatcher, which reports the outcome through callback.
     */
    private fun submitWxAuth(access_token: String, openid: String, callback: (Boolean) -> Unit) {
        val toOpenId = HashMap<String, String>()
        toOpenId["access_token"] = access_token
        toOpenId["openid"] = openid
        val toJson = JsonUtils.toJson(toOpenId)
        CoroutineScope(Dispatchers.Main).launch(block = RealNameBindTask(this@RealNameActivity, toJson, callback))
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }
}
