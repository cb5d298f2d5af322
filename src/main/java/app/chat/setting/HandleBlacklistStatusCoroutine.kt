/*
 * Asks the server whether the chat partner is blacklisted and shows the answer on the block
 * switch. It is a suspend extension on the activity, so it must be called from a coroutine whose
 * context may touch views. Only the request runs on IO.
 */
package app.chat.setting

import app.common.toast.ToastHelper
import app.log.LogUtils
import app.network.JsonParser
import com.draravia.fruit.activity.ChatSettingActivity
import com.draravia.fruit.bean.IsBlackBean
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import kotlinx.android.synthetic.main.activity_chat_setting.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 好友是否拉入黑名单
 */
internal suspend fun ChatSettingActivity.handleBlacklistStatus(data:String){
    try {
        showLoadingDialog("操作中...")
        val result = withContext(Dispatchers.IO) {
            val stringService = YddRetrofitClient.getStringService(
                HttpKtApi::class.java, AppConfig.URL)
            val body = RetrofitManager.getInstance().getRequestBody(data)
            stringService.isBlacklist(body)
        }
        dismissDialog()
        val bean = JsonParser.parse(IsBlackBean::class.java, result)
        if (bean.status == "ok"){
            // The switch shows the inverse of is_send: is_send false turns it on, and true turns
            // it off.
            switchBlack.isChecked = bean.res.isIs_send.not()
        }else{
            ToastHelper.show(bean.msg)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the caller's coroutine can stop. In that case the loading
        // dialog is not dismissed here.
        if (e is CancellationException) throw e
        dismissDialog()
        LogUtils.logLong("forbiddenUser", e.message)
        ToastHelper.show("网络请求失败")
    }
}
