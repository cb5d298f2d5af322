/*
 * Binds each coin package to a list row, showing its coin amount and its price.
 */
package app.fruit.dialog

import app.common.util.MoneyFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.fruit.bean.MengGoodsBean
import com.draravia.ydd.R

/**
 * 萌币列表适配器
 */
class MengGoodsAdapter(layoutResId: Int) :
    BaseQuickAdapter<MengGoodsBean.ResBean.ListBean, BaseViewHolder>(
        layoutResId
    ) {
    override fun convert(helper: BaseViewHolder?, item: MengGoodsBean.ResBean.ListBean?) {
        helper?.setText(R.id.chargeTvMeng, item?.meng?.toString())
        // A missing item or price falls back to 0.0 before the round and format steps.
        helper?.setText(R.id.chargeTvMoney, MoneyFormatter.format(MoneyFormatter.round(item?.money ?: 0.0, 2)))
    }
}
