/*
 * Renders one gift cell in the send-gift grid, picking one of two layouts per item: a chat-bean
 * unlock cell or an ordinary gift cell. The balance and unlock cost come from the owning
 * GiftPagerAdapter, which sets them before this adapter receives data. The isSelect flag, which
 * GiftSelectListener rewrites, decides which bottom bar and overlay show. The selection overlay
 * giftRlSelect is registered for child clicks, which GiftChildClickListener handles.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.draravia.ydd.utils.YddUtils
import com.tencent.qcloud.tim.uikit.bean.GiftListBean.ResBean.GiftBean
import app.common.util.ImageLoader2

internal class GiftAdapter(private val pagerAdapter: GiftPagerAdapter,
                         layoutResId: Int) : BaseQuickAdapter<GiftBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: GiftBean?) {
        val giftIv = helper?.getView<ImageView>(R.id.giftIv)
        // A null item falls through to the ordinary-gift branch, where the ?. chains pass null
        // texts and a null image url.
        if (item != null && item.isChatPea) {
            // The chat-bean cell shows the balance with the 个 suffix only while it is selected; a
            // balance of 30 shows 30个.
            if (item.isSelect) {
                helper?.setVisible(R.id.giftTvFree,true)
                helper?.setText(R.id.giftTvFree,pagerAdapter.balance.toString()+"个")
            } else {
                helper?.setVisible(R.id.giftTvFree,false)
            }

            helper?.setText(R.id.giftTvName,"聊豆")
            helper?.setText(R.id.giftTvSend,"聊豆解锁")
            helper?.setVisible(R.id.giftTvChatPeaDesc,true)
            // When the balance covers the unlock cost, the description shows the bean balance read
            // from user info; otherwise it shows 聊豆不足.
            if(pagerAdapter.balance >= pagerAdapter.unlockCost) {
                helper?.setText(R.id.giftTvChatPeaDesc,YddUtils.getUserInfo().common.liao_blance.toString())
            } else {
                helper?.setText(R.id.giftTvChatPeaDesc,"聊豆不足")
            }
            // The chat-bean cell hides the price line and shows the bean select marker in place of
            // the price select text.
            helper?.setGone(R.id.giftTvPrice,false)
            helper?.setVisible(R.id.giftTvLiaoSelect,true)
            helper?.setVisible(R.id.giftTvPriceSelect,false)

            helper?.setImageResource(R.id.giftIv,R.drawable.icon_chat_pea)
        } else {
           // When gift_free_type is 1, the 免费 badge shows and both price texts below are blank;
           // any other value, or a null item, hides the badge and shows gift_price.
           if (item?.gift_free_type == 1) {
               helper?.setVisible(R.id.giftTvFree,true)
               helper?.setText(R.id.giftTvFree,"免费")
           } else {
               helper?.setVisible(R.id.giftTvFree,false)
           }

            helper?.setText(R.id.giftTvName,item?.gift_name)
            helper?.setText(R.id.giftTvSend,"发送")
            helper?.setVisible(R.id.giftTvChatPeaDesc,false)
            helper?.setGone(R.id.giftTvPrice,true)
            helper?.setVisible(R.id.giftTvLiaoSelect,false)

            if (item?.gift_free_type == 1) {
                helper?.setText(R.id.giftTvPriceSelect,"")
                helper?.setText(R.id.giftTvPrice,"")
            } else {
                helper?.setText(R.id.giftTvPriceSelect,item?.gift_price.toString())
                helper?.setText(R.id.giftTvPrice,item?.gift_price.toString())
            }

            ImageLoader2.loadImage(giftIv, item?.gift_picture, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0)
        }

        // Every branch sets all three selection views, because a recycled holder keeps whatever
        // visibility its previous item left.
        if (item != null && item.isSelect) {
            helper?.setVisible(R.id.giftRlSelect,true)
            helper?.setVisible(R.id.giftRlUnSelectBottom,false)
            helper?.setVisible(R.id.giftRlSelectBottom,true)
        } else {
            helper?.setVisible(R.id.giftRlSelect,false)
            helper?.setVisible(R.id.giftRlUnSelectBottom,true)
            helper?.setVisible(R.id.giftRlSelectBottom,false)
        }


        // Only taps on the selection overlay become child clicks, and that overlay is visible on
        // the selected cell alone.
        helper?.addOnClickListener(R.id.giftRlSelect)
    }

}
