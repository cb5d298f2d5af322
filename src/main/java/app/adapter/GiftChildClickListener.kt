/*
 * Handles a tap on a selected gift's overlay. A chat-bean cell is refused with a long toast when
 * the page's balance is below the unlock cost, and any other tap goes to the pager's
 * OnGiftClickListener.
 */
package app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

/**
 * 送礼物面板 礼物适配器的条目子控件点击监听
 */
internal class GiftChildClickListener(private val pagerAdapter: GiftPagerAdapter,
                                      private val giftAdapter: GiftAdapter) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val gift = giftAdapter.getItem(position)
        // With a balance of 5 and a cost of 10, a chat-bean tap only shows the toast; an ordinary
        // gift is passed on whatever the balance.
        if (gift != null && gift.isChatPea && pagerAdapter.balance < pagerAdapter.unlockCost) {
            ToastUtil.toastLongMessage("聊豆不足")
        } else {
            pagerAdapter.onItemClickListener.onGiftClick(giftAdapter.data[position])
        }
    }

}
