/*
 * Relays an Alipay payment result by toasting success or failure and invoking "AliPayBindOk" on
 * the shared Flutter method channel.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.GameHomeActivity
import com.draravia.ydd.pay.AlipayPayment

/**
 * 支付回调
 */
class AliPayCallback(val activity: GameHomeActivity) : AlipayPayment.PayCallback {
    override fun callbackInfo(isOk: Boolean, resultApi: String?) {
        activity.showToast(if (isOk) "充值成功" else "充值失败")
        val hashMap = HashMap<String,Any>()
        // The flag goes to Flutter as the number 1 or 0 rather than as a Boolean.
        hashMap["isOk"] = if (isOk) 1 else 0
        ChannelRegistry.methodChannel.invokeMethod("AliPayBindOk", hashMap)

    }

}
