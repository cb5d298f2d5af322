/*
 * Hosts the flutter game home page and answers its method-channel calls with native actions: chat
 * navigation, web pages, matching, location permission, WeChat and Alipay payment, and picking an
 * image that is sent back as Base64 text. The page's start-up data comes from the stored user's
 * token and profile. Image picking spans two callbacks. The imagePicker call builds a lazy job
 * that holds the flutter result and then opens the picker. onActivityResult sets filePath and
 * starts that job, which reads the file, encodes it and replies on the UI thread. onCreate
 * registers the WeChat payment object that bindWx later uses and asks for location straight away.
 */
package com.draravia.fruit.flutter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.activity.GameMatchActivity
import com.draravia.fruit.im.userinfo.UserDetailEditActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.pay.AlipayPayment
import com.draravia.ydd.pay.WXPayment
import com.draravia.ydd.utils.YddUtils
import com.yanzhenjie.permission.AndPermission
import com.yuyh.library.imgsel.ISNav
import app.common.permission.PermissionCallback
import app.common.json.JsonUtils
import app.common.util.MoneyFormatter
import app.common.util.StringUtils
import app.flutter.bridge.AliPayCallback
import app.flutter.bridge.GameHomeLocationDeniedAction
import app.flutter.bridge.GameHomeLocationGrantedAction
import app.flutter.bridge.WxPayCallback
import app.game.helper.ChatNavigator
import app.game.helper.UiHelper
import app.chat2.ChatManager
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.EventBus

/**
 * 描述：游戏首页 flutter 页面
 */

class GameHomeActivity : BaseBoostActivity() {

    override fun getPageName(): String = "router_game_home"


    /**
     * If the user info or its pw part is missing, the god-player and service fields fall back to
     * 0; hadCertification is true only when verfy_stat equals 1.
     */
    override fun getInitParams(): Map<String, Any?>? = hashMapOf<String, Any>().apply {
        put("token", YddUtils.getToken())
        put("isGodPlayer", YddUtils.getUserInfo()?.pw?.is_god_player ?: 0)
        put("serviceActive", YddUtils.getUserInfo()?.pw?.service_active ?: 0)
        put("servicePrice", YddUtils.getUserInfo()?.pw?.service_price ?: 0)
        put("hadCertification", YddUtils.getUserInfo().verfy_stat == 1)
        put("isMyAvatarAuth", YddUtils.isMyAvatarAuth())
        put("myAvatarAuth", YddUtils.getUserAvatar())
        put("phone", YddUtils.getUserInfo().phone)

    }

    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Asks at runtime for fine location only; the granted and denied actions are both built with
     * this activity.
     */
    private fun requestLocation() {
        AndPermission.with(this)
            .runtime()
            .permission(locationPermissions)
            .rationale(PermissionCallback())
            .onGranted(GameHomeLocationGrantedAction(this))
            .onDenied(GameHomeLocationDeniedAction(this))
            .start()
    }
    /**
     * A result that arrives with this request code makes onActivityResult ask for location again;
     * the code starts at 0.
     */
    var permissionRequestCode: Int = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == permissionRequestCode){
            requestLocation()
            return
        }
        // RESULT_FIRST_USER is also the request code that imagePicker passes to the picker, so
        // this branch handles the picked images.
        if (requestCode == Activity.RESULT_FIRST_USER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val pathList = data.getStringArrayListExtra("result")
                // Every branch below starts imageJob, so the waiting flutter call is answered in
                // each case; when filePath is empty the decode yields no bitmap and the encoded
                // buffer is empty.
                if (StringUtils.isEmpty(pathList)) {
                    showToast("图片获取失败")
                    filePath = ""
                    imageJob.start()
                } else {
                    // Only the first chosen path is used.
                    filePath = pathList[0]
                    CoroutineScope(Dispatchers.IO)
                        .launch {
                            // 选图完成后启动等待中的转换任务
                            imageJob.start()
                        }
                }
            } else {
                filePath = ""
                imageJob.start()
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "autoMatch" -> GameMatchActivity.start(this)
            "orderInfo" -> {
                // godId arrives as an Int and is interpolated into the text id that the chat calls
                // take.
                val godId = call.argument<Int>("godId")
                val orderId = call.argument<String>("orderInfo")
                val nickName = call.argument<String>("nickName")
                // The one-to-one conversation is opened before the waiting tip is sent, and then
                // the chat screen is shown with the order id and nickname.
                ChatManager.getInstance().openC2CChat("$godId")
                ChatManager.getInstance().sendCustomTip2015("等待大神接单")
                ChatNavigator.openChatWithName("$godId", orderId, nickName)
            }
            "jumpChatPage" -> {
                val userId = call.argument<String>("userId")
                val serviceType = call.argument<Int>("gameType")
                val nickName = call.argument<String>("nickName")
                ChatNavigator.openChatWithName(userId.toString(), "", nickName)
            }
            "updateUserInfo" -> EventBus.getDefault().post(UpUserEvenBus())
            "goReUpload" -> {
                UiHelper.startSlideActivity(this, UserDetailEditActivity::class.java)
            }
            "goGreatGodUrl" -> {
                // 去大神的代入界面
                val bundle = YddUtils.getAgreementPwBundle()
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java, bundle)
            }
            "goTopUpUrl" -> {
                // 去充值的代入界面
                val bundle = YddUtils.getAgreementPayBundle()
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java, bundle)
            }
            "hangUp" -> EventBus.getDefault().post(UpUserEvenBus())
            "imagePicker" -> {
                // Because the job is LAZY, nothing runs until onActivityResult starts it, and by
                // then filePath holds the chosen path. The job captures this call's result, and a
                // later imagePicker call replaces the job.
                imageJob = CoroutineScope(Dispatchers.IO)
                    .launch(start = CoroutineStart.LAZY) {
                        val bitmap = BitmapFactory.decodeFile(filePath)
                        val bos = ByteArrayOutputStream()
                        // Quality 100 keeps full JPEG quality; if decoding failed, nothing is
                        // written to the stream.
                        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        val text = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
                        bos.close()
                        // The reply is posted back to the main thread for the method channel.
                        runOnUiThread { result.success(text) }
                    }
                ISNav.getInstance().toListActivity(this, MoneyFormatter.createPickerOptions(true), Activity.RESULT_FIRST_USER)
            }
            "reLocation" -> {
                // The flag is raised before the location request starts.
                relocate = true
                requestLocation()
            }
            "goChess" -> FiveGameActivity.start(this, call.argument("id"))
            "bindWx" -> {
                // The arguments are a JSON string for a payment response, and only its app_wechat
                // part is used here.
                val response = JsonUtils.fromJson(call.arguments as String, GoodsPayBean.ResBean::class.java)
                // The callback is installed before payment starts, so the WeChat result screen has
                // a callback tied to this activity.
                WXPayEntryActivity.setPayCallback(WxPayCallback(this))
                wxPayment.wxPay(response.app_wechat)
            }
            "bindAlipay" -> {
                val response = JsonUtils.fromJson(call.arguments as String, GoodsPayBean.ResBean::class.java)
                val payment = AlipayPayment()
                payment.pay(this, response.app_ali.alipaystr, AliPayCallback(this))
            }
            "rlComplain" -> {
                val uid = call.argument<String>("uid")
                val path = YddUtils.getDictResBean()?.complaintPage?.path
                // The uid is added to the complaint page path as a query, so path p and uid 7 give
                // p?toUid=7; a missing or empty path leaves url empty, and an error toast is shown
                // instead.
                val url: String = if (path.isNullOrEmpty()) "" else "$path?toUid=$uid"
                if (!StringUtils.isEmpty(url)) {
                    val bundle = Bundle()
                    bundle.putString("extras.title", YddUtils.getDictResBean()?.complaintPage?.name ?: "")
                    bundle.putString("extras.url", url)
                    bundle.putInt("extras.version", YddUtils.getDictResBean()?.complaintPage?.version ?: 0)
                    val intent = Intent(this, ThirdPlatformWebViewActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    showToast("未知错误")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with WeChat once at creation, before any bindWx call uses wxPayment.
        wxPayment = WXPayment().apply {
            registerApp(this@GameHomeActivity)
        }
        // Location is requested each time the page is created.
        requestLocation()
    }

    /**
     * No events are pushed on the event channel, so both stream hooks are empty.
     */
    override fun onCancel(arguments: Any?) {
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }
    private lateinit var wxPayment: WXPayment
    var relocate = false
    /**
     * Set in onActivityResult before imageJob starts; the job reads it on an IO thread.
     */
    lateinit var filePath: String

    //图片转换base64耗时操作
    lateinit var imageJob: Job
}
