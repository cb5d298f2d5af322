/*
 * Posts the given JSON body to get a sale quote and shows the result in the ReceiveDialog. The
 * HTTP call runs on IO, while parsing and view updates run in the caller's coroutine context,
 * which therefore has to be the main thread. A non-ok status or any thrown error shows a toast and
 * closes the dialog.
 */
package app.fruit.dialog

import android.view.View
import app.network.JsonParser
import app.common.toast.ToastUtils
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.AssessmentSellBean
import com.draravia.ydd.R
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext


suspend fun sellAssessment(closeDialog: ReceiveDialog, data: String) {
    try {
        val bean1: AssessmentSellBean = JsonParser.fromJson(AssessmentSellBean::class.java, withContext(Dispatchers.IO) {
            YddRetrofitClient.getStringService(HttpKtApi::class.java, AppConfig.URL).assessmentSell(RetrofitManager.getInstance().getRequestBody(data))
        })
        if (bean1.status == "ok") {
            closeDialog.viewBinding.tvSell.visibility = View.VISIBLE
            closeDialog.viewBinding.tvSellGold.setText(bean1.res.gold_num.toString() + "")
            // gold_num is divided by 10000 and shown with one decimal inside the dialog_sell_money
            // string; for example, 12345 becomes 1.2.
            closeDialog.viewBinding.tvSellMoney.text = closeDialog.context.resources.getString(R.string.dialog_sell_money, String.format("%.1f", bean1.res.gold_num.toDouble() / 10000))
        } else {
            ToastUtils.showToast(BaseApplication.getContext(), bean1.msg)
            closeDialog.closeDialog()
        }
    } catch (e: Throwable) {
        // Every thrown error, including a parse failure or a cancellation, ends here with a toast
        // and closes the dialog.
        ToastUtils.showToast(BaseApplication.getContext(), "网络请求失败")
        closeDialog.closeDialog()
    }
}
