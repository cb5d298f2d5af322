/*
 * Turns an Alipay result on the order screen into a toast and an "AliPayBindOk" channel call
 * carrying isOk as 1 or 0.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.GameOrderActivity
import com.draravia.ydd.pay.AlipayPayment

class GameOrderAliPayCallback(private val activity: GameOrderActivity) : AlipayPayment.PayCallback {
    override fun callbackInfo(isOk: Boolean, message: String) {
        activity.showToast(if (isOk) "充值成功" else "充值失败")
        val map = hashMapOf<String, Int>()
        map["isOk"] = if (isOk) 1 else 0
        ChannelRegistry.methodChannel.invokeMethod("AliPayBindOk", map)
    }
}
