/*
 * Binds each gift bean to a list row with its name, its price plus the 萌币 suffix in two text
 * views, and its picture. The row's send button forwards taps to the adapter's child-click
 * listener. The bean's isSelect flag decides which layout group is visible.
 */
package app.fruit.dialog

import app.common.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.GiftListBean

class GiftAdapter(layoutResId: Int) : BaseQuickAdapter<GiftListBean.ResBean.GiftBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, bean: GiftListBean.ResBean.GiftBean?) {
        helper?.setText(R.id.giftTvName, bean?.gift_name)
        helper?.setText(R.id.giftTvPriceSelect, "${bean?.gift_price}萌币")
        helper?.setText(R.id.giftTvPrice, "${bean?.gift_price}萌币")
        ImageLoader2.load(helper?.getView(R.id.giftIv), bean?.gift_picture,
            R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0)
        // Registers giftTvSend so its taps reach the OnItemChildClickListener rather than the row
        // click.
        helper?.addOnClickListener(R.id.giftTvSend)

        // A null bean or null flag counts as unselected.
        if (bean?.isSelect == true) {
            helper?.setVisible(R.id.giftRlSelect, true)
            helper?.setVisible(R.id.giftRlUnSelectBottom, false)
            helper?.setVisible(R.id.giftRlSelectBottom, true)
        } else {
            helper?.setVisible(R.id.giftRlSelect, false)
            helper?.setVisible(R.id.giftRlUnSelectBottom, true)
            helper?.setVisible(R.id.giftRlSelectBottom, false)
        }
    }
}
