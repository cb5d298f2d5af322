/*
 * Shows a recharge success or failure toast on the wallet screen, then sends AliPayBindOk to Dart
 * with isOk set to 1 on success and 0 otherwise.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.MyWalletActivity
import com.draravia.ydd.pay.AlipayPayment

/**
 * 钱包支付宝充值回调（提示充值结果 + 向 Dart 发 "AliPayBindOk" map）
 */
class WalletAlipayCallback(private val activity: MyWalletActivity) : AlipayPayment.PayCallback {
    override fun callbackInfo(success: Boolean, message: String?) {
        activity.showToast(if (success) "充值成功" else "充值失败")
        val map: MutableMap<String, Any> = HashMap()
        map["isOk"] = if (success) 1 else 0
        ChannelRegistry.methodChannel.invokeMethod("AliPayBindOk", map)
    }
}
