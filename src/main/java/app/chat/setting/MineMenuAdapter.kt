package app.chat.setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.bean.MineBean
import com.draravia.ydd.R
import e.g.a.a.a.p_2

class MineMenuAdapter(layoutResId: Int) : BaseQuickAdapter<MineBean, p_2>(layoutResId) {

    public override fun convert(helper: p_2?, item: MineBean?) {
        // A null item falls back to resource id 0 and a null description.
        helper?.f(R.id.itemIvMine, item?.res ?: 0)
        helper?.a(R.id.itemTvMine, item?.desc)
    }
}
