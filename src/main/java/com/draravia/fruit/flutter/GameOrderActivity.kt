/*
 * Hosts the flutter order-management page and turns its method-channel calls into native actions:
 * the complaint web page, chat, the comment dialog, the top-up page, and WeChat or Alipay payment.
 * Each call's result is stored in pendingResult before dispatch, and the order callbacks are built
 * with this activity. The WeChat payment object is registered in onCreate and reused by later
 * bindWx calls.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.os.Bundle
import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.pay.AlipayPayment
import com.draravia.ydd.pay.WXPayment
import com.draravia.ydd.utils.YddUtils
import app.common.json.JsonUtils
import app.common.util.StringUtils
import app.fruit.dialog.CommentDialog
import app.flutter.bridge.GameOrderAliPayCallback
import app.flutter.bridge.GameOrderResultCallback
import app.flutter.bridge.GameOrderWxPayCallback
import app.game.helper.ChatNavigator
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 描述：游戏订单相关（订单管理）
 *
 */
class GameOrderActivity : BaseBoostActivity() {

    /**
     * Each incoming call replaces this value, so it holds only the most recent call's result.
     */
    var pendingResult: MethodChannel.Result? = null
    
    override fun getPageName(): String = "router_game_order_manage"

    override fun getInitParams(): Map<String, Any?>? = hashMapOf<String, Any>().apply {
         put("token",YddUtils.getToken())
        
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        pendingResult = result
        when(call.method) {
            "complaintPerson" -> {
                val godId = call.argument<String>("godId")
                // url is null when the dictionary entry or its path is missing or empty; otherwise
                // it is the path with a toUid query, e.g. p and godId 5 give p?toUid=5.
                val url: String? = YddUtils.getDictResBean()?.complaintPage?.path
                    ?.takeIf { !StringUtils.isEmpty(it) }?.let { "$it?toUid=$godId" }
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
            "startService" -> ChatNavigator.openChat("${call.argument<Int>("userId")}", "")
            "orderInfo" -> {
                val godId = call.argument<Int>("godId")
                val orderId = call.argument<String>("orderInfo")
                val nickName = call.argument<String>("nickName")
                ChatNavigator.openChatWithName("$godId", orderId, nickName)
            }
            "clickComment" -> {
                val godId = call.argument<String>("godId")
                val orderId = call.argument<String>("orderId")
                val praise = call.argument<Int>("hadComment")
                val godCall = call.argument<Int>("isOrderPerson")

                // A null hadComment counts as false. The fourth argument is the inverse of
                // isOrderPerson == 1, so isOrderPerson 1 gives false, and 0 or null gives true.
                CommentDialog.showCommentWithModeAndListener(context, godId, orderId,
                    (if (praise == null) false else praise == 1),
                    !(if (godCall == null) false else godCall == 1),
                    GameOrderResultCallback(this))
            }
            "bindWx" -> {
                val response = JsonUtils.fromJson(call.arguments as String, GoodsPayBean.ResBean::class.java)
                // The order callback is installed before paying, which ties the WeChat result to
                // this page.
                WXPayEntryActivity.setPayCallback(GameOrderWxPayCallback(this))
                wxPayment.wxPay(response.app_wechat)
            }
            "bindAlipay" -> {
                val response = JsonUtils.fromJson(call.arguments as String, GoodsPayBean.ResBean::class.java)
                val payment = AlipayPayment()
                // Each Alipay call uses a fresh payment object with the app_ali string from the
                // parsed JSON.
                payment.pay(this, response.app_ali.alipaystr, GameOrderAliPayCallback(this))
            }
            "goTopUpUrl" -> {
                // 去充值的代入界面
                val bundle = YddUtils.getAgreementPayBundle()
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java, bundle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered at creation, so bindWx finds a payment object that is already registered.
        wxPayment = WXPayment()
        wxPayment.registerApp(this)
    }

    /**
     * The event channel is not used, so both stream hooks do nothing.
     */
    override fun onCancel(arguments: Any?) {

    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    private lateinit var wxPayment: WXPayment
}
