/*
 * Handles a gift tap by building a gift message, sending it through the dialog's httpService with
 * a callback bound to that gift, and dismissing the dialog at once without waiting for the result.
 */
package app.fruit.dialog

import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

import app.adapter.GiftPagerAdapter

internal class GiftSendListener(val loader: GiftSelectDialog) : GiftPagerAdapter.OnGiftClickListener {
	override fun onGiftClick(giftBean: GiftListBean.ResBean.GiftBean) {
		val gift = MessageInfoUtil.buildGiftMessage(giftBean)
		loader.httpService.sendGiftMsg(gift, GiftSendCallback(this, giftBean))
		loader.dismiss()
	}
}
