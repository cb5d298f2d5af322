/*
 * Turns a WeChat Pay result on the order screen into a toast and a "WxBindOk" channel call
 * carrying isOk as 1 or 0, ignoring message.
 */
package app.flutter.bridge

import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.fruit.flutter.GameOrderActivity

class GameOrderWxPayCallback(private val activity: GameOrderActivity) : WXPayEntryActivity.PayCallback {
    override fun onPayResult(isOk: Boolean, message: String?) {
        activity.showToast(if (isOk) "充值成功" else "充值失败")
        val map = hashMapOf<String, Int>()
        map["isOk"] = if (isOk) 1 else 0
        ChannelRegistry.methodChannel.invokeMethod("WxBindOk", map)
    }
}
