/*
 * Handles a WeChat payment result the same way: it always shows a recharge success or failure
 * toast, and only on success posts an UpUserEvenBus event to the default EventBus.
 */
package app.fruit.dialog

import app.common.toast.ToastHelper
import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import org.greenrobot.eventbus.EventBus

object WxPayCallback : WXPayEntryActivity.PayCallback {
    override fun onPayResult(isSuccess: Boolean, errStr: String?) {
        ToastHelper.show(if (isSuccess) "充值成功" else "充值失败")
        if (isSuccess) {
            EventBus.getDefault().post(UpUserEvenBus())
        }
    }
}
