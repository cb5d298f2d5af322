/*
 * Shows a success or failure toast for a WeChat payment, posts UpUserEvenBus only on success, and
 * finishes the recharge dialog in both cases.
 */
package app.flutter.bridge

import app.common.toast.ToastUtils
import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.fruit.flutter.AloneMoeCoinPayDialog
import com.draravia.ydd.evenbus.UpUserEvenBus
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果回调处理，显示充值成功/失败提示并关闭充值弹窗。
 *
 * @param dialog 金币充值弹窗，用于在支付完成后关闭弹窗
 */
class WxPayResultCallback(
    private val dialog: AloneMoeCoinPayDialog
) : WXPayEntryActivity.PayCallback {

    override fun onPayResult(payResult: Boolean, msg: String?) {
        ToastUtils.show(dialog.getActivity(), if (payResult) "充值成功" else "充值失败")
        if (payResult) {
            EventBus.getDefault().post(UpUserEvenBus())
        }
        // The msg argument is not used; a failed payment closes the dialog as well.
        dialog.finish()
    }
}
