/*
 * A BottomBaseDialog that lists pea sources in a RecyclerView and passes the tapped entry to a
 * PeaGetListener. setUiBeforShow creates the adapter, attaches PeaGetItemClickListener, sets a
 * vertical LinearLayoutManager and then fills the list. PeaGetItemClickListener reads both
 * mAdapter and listener at click time, so setPeaGetListener also redirects taps made after it is
 * called.
 */
package app.fruit.dialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.dialog.widget.base.BottomBaseDialog
import com.draravia.fruit.bean.PeaGetBean
import com.draravia.ydd.R

class GetPeaDialog(context: Context, var listener: PeaGetListener) :
    BottomBaseDialog<GetPeaDialog>(context) {

    lateinit var recyclerViewPeaGet: RecyclerView
    lateinit var ivClose: ImageView
    lateinit var mAdapter: BaseQuickAdapter<PeaGetBean, BaseViewHolder>

    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_get_pea, null)
        recyclerViewPeaGet = view.findViewById(R.id.recyclerViewPeaGet)
        ivClose = view.findViewById(R.id.ivClose)
        return view
    }

    override fun setUiBeforShow() {
        // mAdapter must be assigned before loadPeaItems runs, because loadPeaItems calls
        // setNewData on it.
        mAdapter = PeaGetAdapter(R.layout.item_get_pea)
        mAdapter.onItemClickListener = PeaGetItemClickListener(this)
        recyclerViewPeaGet.layoutManager = LinearLayoutManager(context)
        recyclerViewPeaGet.adapter = mAdapter
        ivClose.setOnClickListener(PeaGetCloseClickListener(this))
        loadPeaItems()
    }

    fun setPeaGetListener(listener: PeaGetListener) {
        this.listener = listener
    }

    private fun loadPeaItems(){
        // Builds a single fixed entry; setNewData replaces whatever data the adapter held.
        val items = ArrayList<PeaGetBean>()
        val bean1 = PeaGetBean()
        bean1.desc = "合成水果赚大量聊豆"
        bean1.title = "农场赚聊天豆"
        items.add(bean1)
        mAdapter.setNewData(items)
    }

    companion object Launcher {
        /**
         * Builds the dialog and shows it in one call.
         */
        fun show12(context: Context, listener: PeaGetListener) {
            GetPeaDialog(context, listener).show()
        }
    }

    interface PeaGetListener{

        fun onPeaSelected(peaGetBean: PeaGetBean)
    }
}
