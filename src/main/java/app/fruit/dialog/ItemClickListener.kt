/*
 * Opens the payment-type dialog for a tapped coin package and dismisses the charge dialog that
 * listed it.
 */
package app.fruit.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.bean.MengGoodsBean

/**
 *条目点击后弹出支付弹窗
 */
class ItemClickListener(private val dialog: MengChargeDialog) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Reads from the dialog's adapter rather than the adapter argument, casting the element to
        // the list bean type.
        val item =
            dialog.adapter.data[position] as MengGoodsBean.ResBean.ListBean
        PayTypeDialog.show(dialog.activity, item)
        dialog.dismiss()
    }
}
