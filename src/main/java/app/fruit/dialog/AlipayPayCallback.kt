/*
 * Handles an Alipay payment result: it always shows a recharge success or failure toast, and only
 * on success posts an UpUserEvenBus event to the default EventBus.
 */
package app.fruit.dialog

import app.common.toast.ToastHelper
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.pay.AlipayPayment
import org.greenrobot.eventbus.EventBus

object AlipayPayCallback : AlipayPayment.PayCallback {
    override fun callbackInfo(isSuccess: Boolean, errStr: String?) {
        ToastHelper.show(if (isSuccess) "充值成功" else "充值失败")
        if (isSuccess) {
            EventBus.getDefault().post(UpUserEvenBus())
        }
    }
}
