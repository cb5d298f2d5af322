/*
 * Flutter dialog page that lets the Flutter side drive payments. It opens its route with a token
 * and a pay type, then answers method calls by parsing the passed res JSON into
 * GoodsPayBean.ResBean. Depending on the call, it starts a wxPayment or AlipayPayment flow, opens
 * the agreement web page, or closes. Each payment flow gets a callback bound to this activity, so
 * results come back to the page that started them.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.os.Bundle

import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.ydd.R
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.pay.AlipayPayment
import com.draravia.ydd.pay.WXPayment
import com.draravia.ydd.utils.YddUtils

import app.flutter.bridge.AlipayPayResultCallback
import app.flutter.bridge.WxPayResultCallback

import app.common.json.JsonUtils

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AloneMoeCoinPayDialog : FlutterDialogActivity() {
    private lateinit var wxPayment: WXPayment

    companion object {
        const val PAY_TYPE_1 = 1
        const val PAY_TYPE_2 = 2
        const val PAY_TYPE_3 = 3
        const val EXTRA_PAY_TYPE = "payType"
        const val PAY_TYPE_4 = 4
    }

    override fun getPageName(): String = "router_game_alonemoecoin"

    /**
     * 获取flutter端路由时候需要传递的参数（打开flutter端路由时候传递进去）
     */
    override fun getInitParams(): Map<String, Any>? = mutableMapOf<String, Any>().also {
        it["token"] = YddUtils.getToken()
        // A missing extra falls back to PAY_TYPE_3.
        it["payType"] = intent.getIntExtra(EXTRA_PAY_TYPE, PAY_TYPE_3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // wxPayment is lateinit, so it must be built here before any MoeCoinWXPay call reaches
        // onMethodCall.
        wxPayment = WXPayment().apply { registerApp(activity) }
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "MoeCoinWXPay" -> {
                val res = JsonUtils.fromJson(call.argument<String>("res"), GoodsPayBean.ResBean::class.java)
                // The callback is set before wxPay starts, so the result path already points at
                // this activity when the payment begins.
                WXPayEntryActivity.setPayCallback(WxPayResultCallback(this@AloneMoeCoinPayDialog))
                wxPayment.wxPay(res.app_wechat)
            }

            "MoeCoinAlipayPay" -> {
                val res = JsonUtils.fromJson(call.argument<String>("res"), GoodsPayBean.ResBean::class.java)
                AlipayPayment().pay(activity, res.app_ali.alipaystr, AlipayPayResultCallback(this@AloneMoeCoinPayDialog))
            }

            "goTopUpUrl" -> {
                startActivity(Intent().apply {
                    this.putExtras(YddUtils.getAgreementPayBundle())
                    setClass(activity, ThirdPlatformWebViewActivity::class.java)
                })
                // This is the same slide animation the base class plays when opening pages.
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
            }
            "close" -> finish()
        }
    }
}
