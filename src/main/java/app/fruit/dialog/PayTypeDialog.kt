/*
 * A bottom dialog where the user picks WeChat or Alipay to recharge the chosen goods item, then
 * starts the payment order. onCreateView inflates the layout, shows the item's money and stores
 * the views in lateinit fields. setUiBeforShow uses those fields, so it must run after
 * onCreateView. It registers the WeChat payment object and sets up the listeners. The two payment
 * rows share one checked/unchecked drawable pair and write the choice into payType.
 * requestPayOrder reads payType when Pay is tapped, passes the order JSON to PaySelectLambda on a
 * main-thread coroutine, and the dialog dismisses itself right after.
 */
package app.fruit.dialog

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.json.JsonUtils
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.fruit.bean.MengGoodsBean
import com.draravia.ydd.R
import com.draravia.ydd.pay.WXPayment
import com.flyco.dialog.widget.base.BottomBaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 充值支付类型选择弹窗
 */
class PayTypeDialog(var activity: Activity, private val listBean: MengGoodsBean.ResBean.ListBean) : BottomBaseDialog<PayTypeDialog>(activity) {

    lateinit var tvWx: TextView
    lateinit var tvZfb: TextView
    private lateinit var tvPay: TextView
    private lateinit var tvClose: ImageView
    private lateinit var rlTypeWx: RelativeLayout
    private lateinit var rlTypeZfb: RelativeLayout
    lateinit var wxPayment: WXPayment
    /**
     * Starts at 3 and changes only when a payment row is tapped, so tapping Pay without choosing a
     * row sends 3 as pay_type.
     */
    var payType = 3

    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_type_select, null)
        view.findViewById<TextView>(R.id.tvMoney).text = listBean.money.toString()
        tvPay = view.findViewById<RadiusTextView>(R.id.tvPay)
        tvWx = view.findViewById(R.id.tvWx)
        tvZfb = view.findViewById(R.id.tvZfb)
        rlTypeWx = view.findViewById(R.id.rlTypeWx)
        rlTypeZfb = view.findViewById(R.id.rlTypeZfb)
        tvClose = view.findViewById(R.id.tvClose)
        return view
    }

    override fun setUiBeforShow() {
        wxPayment = WXPayment()
        wxPayment.registerApp(activity)
        // Both rows share these two drawables. setCompoundDrawables draws with the drawable's own
        // bounds, so without setBounds the check icons would have zero size and not appear.
        val wxCheckedDrawable = ContextCompat.getDrawable(context, R.drawable.login_checkbox_checked)
        val wxUncheckedDrawable = ContextCompat.getDrawable(context, R.drawable.login_checkbox_uncheck)
        wxCheckedDrawable?.setBounds(0, 0, wxCheckedDrawable.minimumWidth, wxCheckedDrawable.minimumHeight)
        wxUncheckedDrawable?.setBounds(0, 0, wxUncheckedDrawable.minimumWidth, wxUncheckedDrawable.minimumHeight)
        rlTypeWx.setOnClickListener {
            tvWx.setCompoundDrawables(wxCheckedDrawable, null, null, null)
            tvZfb.setCompoundDrawables(wxUncheckedDrawable, null, null, null)
            // Each row marks itself checked and the other unchecked, so the last row tapped
            // decides both the icons and payType.
            payType = Constant.UmengConstant.WX
        }
        rlTypeZfb.setOnClickListener {
            tvZfb.setCompoundDrawables(wxCheckedDrawable, null, null, null)
            tvWx.setCompoundDrawables(wxUncheckedDrawable, null, null, null)
            payType = Constant.UmengConstant.ZFB
        }
        tvClose.setOnClickListener { dismiss() }
        // The order coroutine is launched before dismiss, so the request goes on after the dialog
        // closes.
        tvPay.setOnClickListener {
            requestPayOrder()
            dismiss()
        }
    }

    /**
     * Reads payType at call time. money_pay is taken from the list bean as it is, while soft_id
     * and os are fixed values.
     */
    fun requestPayOrder() {
        val params = HashMap<String, Any>().apply {
            put("money_pay", listBean.money)
            put("pay_type", payType)
            put("soft_id", 0)
            put("os", 1)
        }
        val json = JsonUtils.toJson(params)
        // This is a new Main scope that is not tied to the dialog. PaySelectLambda gets this
        // dialog and the serialized order.
        CoroutineScope(Dispatchers.Main).launch {
            PaySelectLambda(this@PayTypeDialog, json).invoke()
        }
    }

    companion object {
        /**
         * Creates and shows a new dialog on every call, so calling it twice opens two dialogs.
         */
        fun show(activity: Activity, listBean: MengGoodsBean.ResBean.ListBean) {
            PayTypeDialog(activity, listBean).show()
        }
    }
}
