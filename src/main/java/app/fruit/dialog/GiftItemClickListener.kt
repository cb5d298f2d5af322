/*
 * Makes the tapped gift the only selected one: isSelect is true at position and false for every
 * other row, then the whole list is redrawn.
 */
package app.fruit.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 礼物item点击
 */
class GiftItemClickListener(private val dialog: GiftSelectDialog2) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = dialog.mAdapter.data
        val dataSize = data.size
        for (i in 0 until dataSize) {
            data[i].isSelect = i == position
        }
        dialog.mAdapter.notifyDataSetChanged()
    }
}
