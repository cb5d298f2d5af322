/*
 * Shows gifts or goods fetched from the server in a two-row grid that scrolls sideways, lets the
 * user pick one and send it, or go on to recharge. onCreateView inflates the layout, binds the
 * views and shows the current balance. setUiBeforShow then builds the adapter and its click
 * handlers, attaches the grid and starts requestGiftList, whose coroutine fills the adapter;
 * onDetachedFromWindow cancels that coroutine. The companion flag enabled is shared by every
 * instance and controls whether items can be selected or sent, and the Listener receives the gift
 * that is sent.
 */
package app.fruit.dialog

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.network.JsonParser
import app.common.json.JsonUtils
import app.common.util.StringUtils
import app.common.toast.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.commlib.BaseApplication
import com.draravia.ydd.R
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import com.draravia.ydd.utils.YddUtils
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.tencent.qcloud.tim.uikit.service.HttpService
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.dialog.widget.base.BaseDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 功能描述：(礼物和商品)选择对话框
 **/
class GiftSelectDialog2 constructor(var httpService: HttpService, private var activity: Activity, var listener: Listener,
            private val giftType: Int) : BaseDialog<GiftSelectDialog2>(activity) {
    /**
     * Callbacks to the caller; the send button calls onGiftChosen with the gift, its id as a
     * string and a count of 1.
     */
    interface Listener {
        /**
         * 点击充值
         */
        fun onPurchase(giftId: String, giftCount: Int)

        /**
         * 礼物或商品被选中
         */
        fun onGiftChosen(gift: GiftListBean.ResBean.GiftBean, giftId: String,giftCount: Int)
    }
    /**
     * Bound in onCreateView, before setUiBeforShow reads it.
     */
    lateinit var recyclerViewGift: RecyclerView
    /**
     * Created in setUiBeforShow; requestGiftList later replaces its data, so it has to exist
     * before the request returns.
     */
    lateinit var mAdapter: BaseQuickAdapter<GiftListBean.ResBean.GiftBean, BaseViewHolder>

    override fun onCreateView(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_gift_select, null)
        giftTvMoneyCount = view.findViewById(R.id.giftTvMoneyCount)
        giftTvRecharge = view.findViewById(R.id.giftTvRecharge)
        recyclerViewGift = view.findViewById(R.id.recyclerViewGift)
        // The balance is read once, when the view is built, and nothing in this dialog refreshes
        // it afterwards.
        giftTvMoneyCount.text = YddUtils.getUserInfo().common.meng_blance.toString()
        return view
    }

    lateinit var giftTvRecharge: TextView
    lateinit var giftTvMoneyCount: TextView
    override fun setUiBeforShow() {
        giftTvRecharge.setOnClickListener {
            // Recharge opens MengChargeDialog, and then this dialog is dismissed.
            MengChargeDialog.show(activity,  3)
            dismiss()
        }

        mAdapter = object : BaseQuickAdapter<GiftListBean.ResBean.GiftBean, BaseViewHolder>(R.layout.item_gift_select) {
            override fun convert(helper: BaseViewHolder, item: GiftListBean.ResBean.GiftBean) {
                helper.setText(R.id.tv_title, item.gift_name)
                helper.setText(R.id.tv_mny, item.spend_gold.toString())
                // The subtitle shows the insufficient-balance notice only when enabled is false
                // and the gift is not affordable; otherwise it shows the description, or the
                // placeholder when the description is an empty string.
                helper.setText(R.id.tv_introduce, if (!enabled && !item.is_enough) "需要${item.spend_gold}梦币,余额不足" else if (item.described == "") "空" else item.described)
                // The highlight comes from item.isSelect, which the item click handler rewrites
                // for every row.
                if (item.isSelect) {
                    helper.setBackgroundResource(R.id.item_constraint,R.drawable.rounded_rectangle_white_20)
                    helper.setImageResource(R.id.iv_select,R.drawable.nw_check)
                }else{
                    helper.setBackgroundResource(R.id.item_constraint,R.drawable.rounded_rectangle_white_20_bg_9)
                    helper.setImageResource(R.id.iv_select,R.drawable.nw_nocheck)
                }
                Glide.with(mContext).load(item.photo).apply(RequestOptions().circleCrop()).into(helper.getView(R.id.iv_avatar))
            }
        }


        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val id=view.id
            // Only the send child view is handled; clicks on other child views do nothing.
            if (id == R.id.tv_send) {
                val gift: GiftListBean.ResBean.GiftBean = adapter.getItem(position) as GiftListBean.ResBean.GiftBean
                // Sending needs both the shared enabled flag and the gift's is_enough, and if
                // either is false the same balance toast appears.
                if (listener != null && enabled && gift.is_enough) {
                    listener.onGiftChosen(gift,gift.id.toString(),1)
                    dismiss()
                } else {
                    ToastUtils.showToast(context, "梦币余额不足")
                }
            }
        }
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            if (enabled) {
                // Single selection: every row is rewritten so that only the clicked one is marked.
                // For example, clicking position 2 of 4 clears rows 0, 1 and 3, and
                // notifyDataSetChanged then redraws all rows.
                for (i in 0 until adapter.data.size) {
                    (adapter.data[i] as GiftListBean.ResBean.GiftBean).isSelect = i == position
                }
                adapter.notifyDataSetChanged()
            }
        }
        // Two spans in horizontal orientation give two rows filled column by column, so 5 gifts
        // take 3 columns.
        val manager = GridLayoutManager(context, 2)
        manager.orientation=LinearLayoutManager.HORIZONTAL
        recyclerViewGift.layoutManager = manager
        recyclerViewGift.adapter = mAdapter
        // The request starts last, after the adapter is attached, so the result can go straight
        // into it.
        requestGiftList()
    }

    /**
     * Holds the running list request so that onDetachedFromWindow can cancel it.
     */
    private var giftJob: Job? = null

    override fun onDetachedFromWindow() {
        giftJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * 获取礼物列表
     */
    private fun requestGiftList() {
        // The request body has gift_type from the constructor and second_id fixed at 1, and is
        // serialized to a JSON string.
        val localHashMap: MutableMap<String, Any?> = HashMap()
        localHashMap["gift_type"] = giftType
        localHashMap["second_id"] = 1
        val data = JsonUtils.toJson(localHashMap)
        // This is a standalone Main-dispatcher scope that is not tied to any lifecycle, so giftJob
        // is the only handle for cancelling it.
        giftJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Only the HTTP call runs on IO; parsing and the adapter update run back on the
                // main thread.
                val streamBean: GiftListBean = JsonParser.fromJson(GiftListBean::class.java, withContext(Dispatchers.IO) {
                    YddRetrofitClient.getStringService(HttpKtApi::class.java, AppConfig.URL).giftList(RetrofitManager.getInstance().getRequestBody(data))
                })
                // The list is used only with an ok status and a non-null res; otherwise the
                // server's msg is toasted and the adapter keeps its current data.
                if (streamBean.status == "ok" && streamBean.res != null) {
                   val list = streamBean.res.gift_list
                    if(!StringUtils.isEmpty(list)){
                        // Unless StringUtils.isEmpty reports the list empty, the first gift starts
                        // selected.
                        list[0].setSelect(true)
                    }
                    mAdapter.setNewData(list)
                } else
                    ToastUtils.showToast(BaseApplication.getContext(), streamBean.msg)

            } catch (e: Throwable) {
                // Cancellation from onDetachedFromWindow is rethrown so that it ends the coroutine
                // without a failure toast.
                if (e is CancellationException) throw e
                ToastUtils.showToast(BaseApplication.getContext(), "网络请求失败")

            }
        }
    }

    companion object {
        /**
         * This companion state is shared by every instance: when it is false, items cannot be
         * selected or sent, and unaffordable gifts show the balance notice.
         */
        var enabled = true

        /**
         * Builds and shows a new dialog in one call without returning the instance.
         */
        fun show15(httpService: HttpService, activity: Activity, listener: Listener, giftType: Int){
            GiftSelectDialog2(httpService, activity, listener, giftType).show()
        }
    }


}
