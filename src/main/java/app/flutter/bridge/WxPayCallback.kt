/*
 * Relays a WeChat Pay result the same way as the Alipay callback, but invokes "WxBindOk" on the
 * shared Flutter channel. errStr is not forwarded.
 */
package app.flutter.bridge

import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.fruit.flutter.GameHomeActivity

/**
 * 微信支付回调
 */
class WxPayCallback(val activity: GameHomeActivity) : WXPayEntryActivity.PayCallback {
    override fun onPayResult(isOk: Boolean, errStr: String?) {

        activity.showToast(if (isOk) "充值成功" else "充值失败")
        val hashMap = HashMap<String, Any>()
        hashMap["isOk"] = if (isOk) 1 else 0
        ChannelRegistry.methodChannel.invokeMethod("WxBindOk", hashMap)

    }


}
