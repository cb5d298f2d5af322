/*
 * Hosts the Flutter page "router_game_wait_pay" and turns its method-channel calls into native
 * actions: opening a chat, opening a web view, or starting a WeChat or Alipay payment. Its start
 * parameters come from the launching Intent plus the stored token. The WXPayment instance is
 * created and registered in onCreate, so "bindWx" relies on onCreate having run first.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import app.common.json.JsonUtils
import app.flutter.bridge.GameWaitPayAliCallback
import app.flutter.bridge.GameWaitPayWxCallback
import app.game.helper.ChatNavigator
import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.pay.AlipayPayment
import com.draravia.ydd.pay.WXPayment
import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GameWaitPayActivity: BaseBoostActivity() {
    /**
     * lateinit: reading it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var wxPayment:WXPayment

    /**
     * Missing Intent extras fall back to 0 for the ints and "" for the strings, so the page always
     * receives all six keys.
     */
    override fun getInitParams(): Map<String, Any>? {
        return HashMap<String, Any>().apply {
            put("token", YddUtils.getToken())
            put("gameType",intent.getIntExtra("gameType",0))
            put("price",intent.getIntExtra("price",0))
            put("avatar",intent.getStringExtra("avatar")?:"")
            put("name",intent.getStringExtra("name")?:"")
            put("godId",intent.getStringExtra("godId")?:"")
        }
    }

    override fun getPageName(): String {
        return "router_game_wait_pay"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxPayment = WXPayment()
        wxPayment.registerApp(this)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "orderInfo"->{
                val godId = call.argument<Int>("godId")
                val orderInfo = call.argument<String>("orderInfo")
                val nickName = call.argument<String>("nickName")
                // The Int godId is passed on in its string form.
                ChatNavigator.openChatWithName("$godId", orderInfo, nickName)
                // The activity closes once the chat has been handed off.
                finish()
            }

            "goTopUpUrl"->{
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java,
                    YddUtils.getAgreementPayBundle())
            }

            "bindWx" -> {
                // The call's argument is a JSON string that is parsed into GoodsPayBean.ResBean;
                // only its app_wechat part is used here.
                val bean=JsonUtils.fromJson(call.arguments<String>(),GoodsPayBean.ResBean::class.java)
                // The callback is set before the payment starts, so it is already in place when a
                // result comes back.
                WXPayEntryActivity.setPayCallback(GameWaitPayWxCallback(this))
                wxPayment.wxPay(bean.app_wechat)
            }

            "bindAlipay" -> {
                val bean=JsonUtils.fromJson(call.arguments<String>(),GoodsPayBean.ResBean::class.java)
                // A new AlipayPayment is made for each call, with the app_ali.alipaystr order
                // string and a callback bound to this activity.
                AlipayPayment().pay(this, bean.app_ali.alipaystr, GameWaitPayAliCallback(this))
            }

            else -> {}
        }
    }

    override fun onCancel(arguments: Any?) {

    }
}
