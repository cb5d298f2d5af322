package app.fruit.dialog

import app.base.ui.ToastHelper
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.pay.AlipayPayment
import n.a.a.e_2

/**
 * A single shared instance. Success passes an UpUserEvenBus to e_2; failure only shows a toast.
 */
object AlipayPayCallback : AlipayPayment.PayCallback {
    override fun callbackInfo(isSuccess: Boolean, errStr: String?) {
        ToastHelper.show(if (isSuccess) "充值成功" else "充值失败")
        if (isSuccess) {
            e_2.c().c(UpUserEvenBus())
        }
    }
}
