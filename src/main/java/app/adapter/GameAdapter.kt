/*
 * Binds one game-type integer per grid cell, showing the name and icon that lookups keyed by that
 * integer return.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils

internal class GameAdapter(layoutResId: Int) : BaseQuickAdapter<Int, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: Int?) {
        // A null item falls back to game type 1 for both the label and the icon.
        helper?.setText(R.id.tvGame, OrderInfoUtils.getGameType(item?:1))
        helper?.setImageResource(R.id.ivGame, OrderInfoUtils.getChatGameIcon(item?:1))
    }

}
