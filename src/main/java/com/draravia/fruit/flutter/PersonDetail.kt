/*
 * Hosts a Flutter page in an Android activity and answers its method-channel calls by name. The
 * route comes from the "url" intent extra and the start arguments from the "params" extra. Calls
 * open chats, a five-in-a-row game, agreement and complaint web pages, start WeChat or Alipay
 * payments from a JSON order string, or post UpUserEvenBus on EventBus. wxPayment is only assigned
 * in onCreate, so it must run before any "bindWx" call. Payment outcomes go to
 * PersonDetailWxPayCallback and PersonDetailAlipayCallback, each of which is given this activity.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.os.Bundle
import app.flutter.bridge.PersonDetailAlipayCallback
import app.flutter.bridge.PersonDetailWxPayCallback
import app.game.helper.ChatNavigator
import app.chat2.ChatManager
import app.common.json.JsonUtils
import app.common.util.EmptyUtil
import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.bean.GoodsPayBean
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.pay.AlipayPayment
import com.draravia.ydd.pay.WXPayment
import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus

class PersonDetail : BaseBoostActivity() {

    /**
     * Assigned once in onCreate and reused for every "bindWx" call, so no WeChat payment can start
     * before onCreate has run.
     */
    private lateinit var wxPayment: WXPayment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the app with this activity before any wxPay call can use the instance.
        wxPayment = WXPayment().apply { registerApp(this@PersonDetail) }
    }

    /**
     * The Flutter route is whatever string the launching intent stored under "url".
     */
    override fun getPageName(): String = intent.getStringExtra("url")

    override fun getInitParams(): Map<String, Any>? {
        // Expects the launcher to have stored a Serializable Map<String, Any> under "params"; that
        // map becomes the page's start arguments.
        return intent.getSerializableExtra("params") as Map<String, Any>
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            /**
             * 话聊页面跳转接口 使用方法请标注
             * @param :
             *  1、userId
             *  2、gameType
             *  3、nickName
             */
            "jumpChatPage" -> {
                val userId = methodCall.argument<String>("userId")
                val gameType = methodCall.argument<Int>("gameType")
                val nickName = methodCall.argument<String>("nickName")
                // The second argument is an empty string here, while "orderInfo" passes its order
                // text in the same position.
                ChatNavigator.openChatWithName(userId.toString(), "", nickName)
            }
            /**
             * 大神人物详情 orderInfo 聊天跳转接口
             *  1、godId
             *  2、orderInfo : total信息
             *  3、nickName :大神姓名
             */
            "orderInfo" -> {
                // godId arrives as an Int and is turned into a String for all three chat calls
                // below.
                val godId = methodCall.argument<Int>("godId")
                val orderInfo = methodCall.argument<String>("orderInfo")
                val nickName = methodCall.argument<String>("nickName")
                // Opens the one-to-one conversation with godId before the fixed tip is sent, and
                // only then navigates with orderInfo and nickName.
                ChatManager.getInstance().openC2CChat(godId.toString());
                ChatManager.getInstance().sendCustomTip2015("等待大神接单")
                ChatNavigator.openChatWithName(godId.toString(), orderInfo, nickName)
            }
            /**
             * 跳转聊天五子棋
             */
            "goChess" -> {
                // The game is started with the "id" argument read as a String.
                FiveGameActivity.start(this@PersonDetail, methodCall.argument<String>("id"))
            }
            /**
             * 挂断电话
             */
            "hangUp" -> {
                // Posts the same event as "updateUserInfo".
                EventBus.getDefault().post(UpUserEvenBus())
            }
            //打开大神协议网页
            "goGreatGodUrl" -> {
                // Gets the web page bundle from YddUtils and opens it in
                // ThirdPlatformWebViewActivity through the base class helper. "goTopUpUrl" follows
                // the same path with a different bundle.
                val payBundle = YddUtils.getAgreementPwBundle()
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java, payBundle)
            }

            //打开充值协议网页
            "goTopUpUrl" -> {
                val payBundle = YddUtils.getAgreementPayBundle()
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java, payBundle)
            }
            //微信支付
            "bindWx" -> {
                // The whole argument is a single JSON string, not a map, and only its app_wechat
                // part is used.
                val payBean = JsonUtils.fromJson(
                    methodCall.arguments<String>(),
                    GoodsPayBean.ResBean::class.java
                )

                // The callback is set on WXPayEntryActivity before the payment starts, because
                // WeChat pay results come back through that entry activity.
                WXPayEntryActivity.setPayCallback(PersonDetailWxPayCallback(this@PersonDetail))
                wxPayment.wxPay(payBean.app_wechat)

            }
            //提供投诉链接跳转服务
            "rlComplain" ->
                methodCall.argument<String>("uid").let { uid ->
                    val complaintPage =
                        YddUtils.getDictResBean()?.complaintPage?.path?.let { "$it?toUid=${uid}" }
                    // complaintPage is built as the configured path plus the uid. For example,
                    // path "/complain" and uid "42" give "/complain?toUid=42". It is null when the
                    // dictionary, its complaintPage or its path is missing.
                    if (!EmptyUtil.isEmpty(complaintPage)) {
                        // Falls back to "" for the title and 0 for the version when the dictionary
                        // entry lacks them. The dictionary is fetched again for each value.
                        val extras = Bundle().apply {
                            putString(
                                "extras.title",
                                YddUtils.getDictResBean()?.complaintPage?.name ?: ""
                            )
                            putString(
                                "extras.url",
                                complaintPage
                            )
                            putInt(
                                "extras.version",
                                YddUtils.getDictResBean()?.complaintPage?.version ?: 0
                            )
                        }
                        // Starts the activity with an explicit Intent instead of
                        // startPageWithBundle.
                        startActivity(
                            Intent(
                                this, ThirdPlatformWebViewActivity::class.java
                            ).apply {
                                putExtras(extras)
                            }
                        )
                    } else {
                        showToast("未知错误")
                    }
                }
            "bindAlipay" -> {
                // Parses the same JSON order shape as "bindWx" but uses only app_ali.alipaystr. A
                // new AlipayPayment is created for each call.
                val payBean = JsonUtils.fromJson(
                    methodCall.arguments<String>(),
                    GoodsPayBean.ResBean::class.java
                )
                val alipayPayment = AlipayPayment()
                alipayPayment.pay(
                    this,
                    payBean.app_ali.alipaystr,
                    PersonDetailAlipayCallback(this@PersonDetail)
                )

            }
            "updateUserInfo" -> {
                // Posts the same event as "hangUp".
                EventBus.getDefault().post(UpUserEvenBus())
            }

        }
    }
}
