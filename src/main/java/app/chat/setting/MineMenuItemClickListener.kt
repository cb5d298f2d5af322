package app.chat.setting

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.activity.MineActivity
import com.draravia.fruit.flutter.CashActivity
import com.draravia.fruit.flutter.MyPerformanceActivity
import com.draravia.fruit.flutter.MyWalletActivity
import com.draravia.ydd.activity.order.YddOrderManagementActivity
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Menu positions map to a fixed screen order, so reordering the menu list means reordering these
 * branches.
 */
class MineMenuItemClickListener(@JvmField val activity: MineActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        when (position) {
            0 -> activity.jumpToActivity(CashActivity::class.java)
            1 -> activity.jumpToActivity(MyWalletActivity::class.java)
            2 -> activity.jumpToActivity(YddOrderManagementActivity::class.java)
            // Any other position is ignored with no feedback.
            3 -> activity.jumpToActivity(MyPerformanceActivity::class.java)
        }
    }
}
