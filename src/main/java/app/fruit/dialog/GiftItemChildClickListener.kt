/*
 * Sends the gift in the tapped row. It closes the dialog, builds a gift message from the adapter
 * item and posts it through the dialog's httpService. The outcome goes to the dialog's listener.
 * The shared enabled flag on GiftSelectDialog2 is cleared before the send and set again in either
 * callback.
 */
package app.fruit.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.service.HttpCallback
import org.greenrobot.eventbus.EventBus

/**
 * 礼物item子控件点击
 */
class GiftItemChildClickListener(private val dialog: GiftSelectDialog2) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // enabled is shared by every instance, so a second send is ignored until a callback
        // resets it.
        if (!GiftSelectDialog2.enabled) return
        dialog.dismiss()//关闭对话框
        GiftSelectDialog2.enabled = false
        //封装消息，开始发送礼物
        val messageInfo = MessageInfoUtil.buildGiftMessage(dialog.mAdapter.data[position])
        dialog.httpService.sendGiftMsg(messageInfo, object : HttpCallback {
            override fun httpFail(data: String, code: Int) {
                GiftSelectDialog2.enabled = true
                //重置发送按钮点击
                //发送礼物失败
                dialog.listener?.onPurchase(data,code)
            }

            override fun httpSuccess(data: String, code: Int) {
                //通知刷新用户信息
                EventBus.getDefault().post(UpUserEvenBus())
                //重置发送按钮点击
                GiftSelectDialog2.enabled = true
                dialog.listener?.onGiftChosen(dialog.mAdapter.data[position],data,code)
            }
        })
    }
}
