package app.fruit.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.fruit.bean.PeaGetBean
import com.draravia.ydd.R

/**
 * Writes each PeaGetBean's title and desc into tvTitle and tvDesc. A null holder skips binding,
 * and a null item passes null as the text.
 */
class PeaGetAdapter(layoutResId: Int) : BaseQuickAdapter<PeaGetBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: PeaGetBean?) {
        helper?.setText(R.id.tvTitle, item?.title)
        helper?.setText(R.id.tvDesc, item?.desc)
    }
}
