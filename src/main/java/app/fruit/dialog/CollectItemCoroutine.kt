/*
 * Posts a pick-up request for the basket dialog's item and closes the dialog according to the
 * reply. The request runs on the IO dispatcher and the reply is parsed back on the caller's
 * context, where toasts and dialog calls happen. Status "ok" removes the fruit first; any other
 * status, a null parse at bean!!, or any thrown error just closes with a message.
 */
package app.fruit.dialog

import app.common.toast.ToastUtils
import app.network.JsonParser
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.GetItemBean
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拾取
 */
suspend fun BasketDialog.collectItem(postBody: String) {
    try {
        val result = withContext(Dispatchers.IO) {
            YddRetrofitClient.getStringService(HttpKtApi::class.java, AppConfig.URL).getItem(
                RetrofitManager.getInstance().getRequestBody(postBody)
            )
        }
        val bean = JsonParser.parse(GetItemBean::class.java, result)
        if (bean!!.status == "ok") {
            // this.bean is the dialog's bean, because the parsed reply shadows the name locally.
            removeFruit(this.bean.x, this.bean.y)
            ToastUtils.show(BaseApplication.getContext(), "拾取成功")
            closeDialog(true, true)
        } else {
            ToastUtils.show(BaseApplication.getContext(), bean.msg)
            closeDialog()
        }
    }catch (e: Throwable){
        closeDialog()
        ToastUtils.show(BaseApplication.getContext(), "网络请求失败")
    }
}
