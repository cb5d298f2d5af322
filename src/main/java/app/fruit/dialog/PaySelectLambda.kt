/*
 * Requests a pay order off the main thread and parses the reply. On success it dismisses the
 * dialog and hands the order to WeChat or Alipay, depending on payType. Failures are reported as
 * toasts.
 */
package app.fruit.dialog

import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.KtGoodsPayBean
import com.draravia.ydd.pay.AlipayPayment
import app.log.LogUtils
import app.network.JsonParser
import app.common.toast.ToastHelper
import app.common.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaySelectLambda(private val dialog: PayTypeDialog, val data: String) {
    suspend fun invoke() {
        try {
            // Only the request moves to IO. Parsing and the UI calls after it run on the caller's
            // dispatcher, so callers should invoke this from Main.
            val result = withContext(Dispatchers.IO) { MengPayRequestCoroutine(this@PaySelectLambda).invoke() }
            val bean = JsonParser.parse(KtGoodsPayBean::class.java, result)
            if (bean.status == "ok" && bean.res != null) {
                dialog.dismiss()
                // payType 3 comes from WechatPayClick and 2 from AlipayPayClick. Any other value
                // reaches the unknown error toast, after the dialog has already been dismissed.
                if (dialog.payType == 3) {
                    // The callback is registered before the WeChat call so the result activity has
                    // a handler once payment finishes.
                    WXPayEntryActivity.setPayCallback(WxPayCallback)
                    dialog.wxPayment.wxPay(bean.res.app_wechat)
                } else if (dialog.payType == 2) {
                    AlipayPayment().pay(dialog.activity, bean.res.app_ali.alipaystr, AlipayPayCallback)
                } else {
                    ToastHelper.show("未知错误")
                }
            } else {
                ToastUtils.show(BaseApplication.getContext(), bean.msg)
            }
        } catch (e: Throwable) {
            // Any throw, whether from the request, from parsing or from starting a payment, is
            // logged and shown as a network failure.
            LogUtils.logLong("PayTypeSelectDialog", e.message)
            ToastUtils.show(BaseApplication.getContext(), "网络请求失败")
        }
    }
}
