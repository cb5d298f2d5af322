/*
 * Hosts the Flutter refund page. Its start arguments hold a token, the order id and a WeChat
 * service id. "buyAgain" returns RESULT_BUY_AGAIN to the caller and closes the page.
 */
package com.draravia.fruit.flutter

import app.flutter.bridge.RefundOrderIdProvider
import app.common.util.EmptyUtil
import com.draravia.ydd.YddApp
import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RefundActivity : BaseBoostActivity() {

    /**
     * Resolved by RefundOrderIdProvider on first access. A null result is sent to Flutter as "".
     */
    private val orderId: String? by lazy(RefundOrderIdProvider(this))

    override fun getInitParams(): Map<String, Any>? {
        val the: MutableMap<String, Any> = HashMap()
        // Falls back to the main token when the user token is empty.
        the["token"] = if (EmptyUtil.isEmpty(YddUtils.getToken())) YddUtils.getMainToken() else YddUtils.getToken()
        the["orderId"] = orderId ?: ""
        the["wxKeFu"] = YddApp.getDictBean().res?.withdrawal?.wechat ?: ""
        return the
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            "buyAgain" -> {
                // The caller receives 0xff01, which is 65281, as the result code in its
                // onActivityResult.
                setResult(RESULT_BUY_AGAIN)
                finish()
            }
        }
    }

    override fun getPageName(): String = "router_refund"

    override fun onCancel(arguments: Any?) {

    }

    override fun onListen(any: Any?, eventSink: EventChannel.EventSink?) {
    }

    companion object {
        const val EXTRAS_ORDER_ID = "extras.orderId"
        const val RESULT_BUY_AGAIN = 0xff01
    }
}
