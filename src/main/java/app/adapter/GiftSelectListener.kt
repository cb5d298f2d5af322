/*
 * Makes the tapped cell the only selected gift on its page by rewriting the isSelect flag of every
 * item, then redraws the whole grid so each cell's selection views update.
 */
package app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class GiftSelectListener(private val giftAdapter: GiftAdapter) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        giftAdapter.data.forEachIndexed { index, giftBean -> giftBean.isSelect = position == index }
        giftAdapter.notifyDataSetChanged()
    }

}
