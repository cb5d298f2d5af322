/*
 * A bottom dialog that lists coin recharge goods in a three-column grid. onCreateView inflates the
 * layout, binds its views and shows the balance cached in the user info. setUiBeforShow relies on
 * those views, so it must run after onCreateView. It wires the rule link and item clicks, attaches
 * a new adapter, and calls requestMengGoods, which fetches the goods and overwrites the balance
 * with the server value. The companion show method opens a separate activity instead of this
 * dialog.
 */
package app.fruit.dialog

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.MengGoodsBean
import com.draravia.fruit.flutter.AloneMoeCoinPayDialog
import com.draravia.ydd.R
import com.draravia.ydd.bean.mine.UserInfoBean
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import com.draravia.ydd.utils.YddUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.dialog.widget.base.BottomBaseDialog
import app.common.json.JsonUtils
import app.network.JsonParser
import app.common.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MengChargeDialog(var activity: Activity) : BottomBaseDialog<MengChargeDialog>(activity) {
    private lateinit var ruleLayout: LinearLayout
    private lateinit var mengNumText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var chargeRuleText: TextView
    /**
     * This field is public and lateinit, so reading it before setUiBeforShow has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseQuickAdapter<MengGoodsBean.ResBean.ListBean, BaseViewHolder>

    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_charge_meng_select, null)
        ruleLayout = view.findViewById(R.id.llRule)
        mengNumText = view.findViewById(R.id.tvMengNum)
        recyclerView = view.findViewById(R.id.recyclerViewCharge)
        chargeRuleText = view.findViewById(R.id.tvChargeRule)
        // The cached balance fills the text right away, so it is not blank while the request is in
        // flight.
        val userInfoBean: UserInfoBean.ResBean = YddUtils.getUserInfo()
        val res: UserInfoBean.ResBean.CommonBean = userInfoBean.common
        mengNumText.text = res.meng_blance.toString()
        return view
    }

    override fun setUiBeforShow() {
        chargeRuleText.setOnClickListener(ChargeRuleClick(this))

        // A fresh adapter replaces the old one each time setUiBeforShow runs.
        adapter = MengGoodsAdapter(R.layout.item_charge_meng_select)

        adapter.setOnItemClickListener(ItemClickListener(this))

        // With 3 spans, 7 goods lay out as rows of 3, 3 and 1.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        requestMengGoods()
    }

    private fun requestMengGoods() {
        // The query is fixed: gift_type 1 and second_id 1, serialized to JSON as the request body.
        val map = HashMap<String, Int>()
        map["gift_type"] = 1
        map["second_id"] = 1
        val data: String = JsonUtils.toJson(map)
        // This new scope is not tied to the dialog, so a response that arrives after dismiss still
        // writes to these views.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Only the request runs on IO. Parsing, view updates and toasts happen back on
                // Main.
                val result: String = withContext(Dispatchers.IO) {
                    val httpKtApi = YddRetrofitClient.getStringService(HttpKtApi::class.java, AppConfig.URL)
                    val requestBody = RetrofitManager.getInstance().getRequestBody(data)
                    httpKtApi.mengGoodsList(requestBody)
                }
                val bean = JsonParser.parse(MengGoodsBean::class.java, result)
                // Success needs both status "ok" and a non-null res. Otherwise the server's msg is
                // shown and the list stays unchanged.
                if (bean.status == "ok" && bean.res != null) {
                    mengNumText.text = bean.res.meng_blance.toString()
                    val list = bean.res.list
                    adapter.setNewData(list)
                } else {
                    ToastUtils.show(BaseApplication.getContext(), bean.msg)
                }
            } catch (e: Throwable) {
                ToastUtils.show(BaseApplication.getContext(), "网络请求失败")
            }
        }
    }

    companion object {
        /**
         * Launches AloneMoeCoinPayDialog with payType as an extra; this dialog is not shown.
         */
        fun show(activity: Activity, payType: Int) {
            val intent = Intent(activity, AloneMoeCoinPayDialog::class.java)
            intent.putExtra("payType", payType)
            activity.startActivity(intent)
        }
    }
}
