/*
 * Shows a recharge success or failure toast on the wallet screen, then sends WxBindOk to Dart,
 * with isOk set to 1 on success and 0 otherwise.
 */
package app.flutter.bridge

import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.fruit.flutter.MyWalletActivity

/**
 * 钱包微信充值回调（提示充值结果 + 向 Dart 发 "WxBindOk" map）
 */
class WalletWxPayCallback(private val activity: MyWalletActivity) : WXPayEntryActivity.PayCallback {
    override fun onPayResult(success: Boolean, message: String?) {
        activity.showToast(if (success) "充值成功" else "充值失败")
        val map: MutableMap<String, Any> = HashMap()
        map["isOk"] = if (success) 1 else 0
        ChannelRegistry.methodChannel.invokeMethod("WxBindOk", map)
    }
}
