/*
 * Binds each mine menu entry's icon and description into a row built from the given layout.
 */
package app.chat.setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.bean.MineBean
import com.draravia.ydd.R
import com.chad.library.adapter.base.BaseViewHolder

class MineMenuAdapter(layoutResId: Int) : BaseQuickAdapter<MineBean, BaseViewHolder>(layoutResId) {

    public override fun convert(helper: BaseViewHolder?, item: MineBean?) {
        // A null item binds resource 0 and null text; a null holder binds nothing.
        helper?.setImageResource(R.id.itemIvMine, item?.res ?: 0)
        helper?.setText(R.id.itemTvMine, item?.desc)
    }
}
