/*
 * Receives the result of a gift send. On success it first posts an UpUserEvenBus event; on either
 * outcome it resets GiftSelectDialog.showOnce to true and forwards data and code to the dialog's
 * listener, if one is set.
 */
package app.fruit.dialog

import com.draravia.ydd.evenbus.UpUserEvenBus
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.tencent.qcloud.tim.uikit.service.HttpCallback

import org.greenrobot.eventbus.EventBus

internal class GiftSendCallback(private val owner: GiftSendListener, private val gift: GiftListBean.ResBean.GiftBean) :
    HttpCallback {
    override fun httpFail(
        data: String,
        code: Int
    ) {
        GiftSelectDialog.showOnce = true
        owner.loader.listener?.onGiftError(data, code)
    }

    override fun httpSuccess(
        data: String,
        code: Int
    ) {
        EventBus.getDefault().post(UpUserEvenBus())
        GiftSelectDialog.showOnce = true
        owner.loader.listener?.onGiftSent(gift, data, code)
    }
}
