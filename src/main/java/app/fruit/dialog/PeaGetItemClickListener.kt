/*
 * Takes the PeaGetBean at the tapped position from the dialog adapter's data and passes it to the
 * dialog's listener. The dialog stays open afterwards.
 */
package app.fruit.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.bean.PeaGetBean

class PeaGetItemClickListener(private val getPeaDialog: GetPeaDialog): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        getPeaDialog.listener?.onPeaSelected(getPeaDialog.mAdapter.data[position] as PeaGetBean)
    }
}
