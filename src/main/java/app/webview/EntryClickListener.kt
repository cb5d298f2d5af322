/*
 * Routes taps on the shop entry list to a screen chosen by row index. Row 0 opens ShopActivity,
 * row 1 opens VideoActivity and row 2 opens GoodsActivity, each started from the owning
 * ShopFragment.
 */
package app.webview

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.fruit.activity.GoodsActivity
import com.draravia.fruit.activity.ShopActivity
import com.draravia.fruit.activity.VideoActivity

class EntryClickListener(val fragment: ShopFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The switch reads the position, not the clicked item, so it depends on
        // ShopFragment.loadData adding its three entries in this order; any other position does
        // nothing.
        when (position){
            0 ->{
                fragment.startActivity(Intent(fragment.activity, ShopActivity::class.java))
            }
            1->{
                fragment.startActivity(Intent(fragment.activity, VideoActivity::class.java))
            }
            2->{
                fragment.startActivity(Intent(fragment.activity, GoodsActivity::class.java))
            }
        }
    }
}
