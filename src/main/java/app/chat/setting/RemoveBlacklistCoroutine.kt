/*
 * Removes the chat partner from the blacklist on the server and turns the block switch off when
 * the reply is ok. It is a suspend extension on the activity, so it must run in a coroutine whose
 * context may touch views. Only the request moves to IO.
 */
package app.chat.setting

import app.common.toast.ToastHelper
import app.log.LogUtils
import app.network.JsonParser
import com.draravia.corelib.bean.ApiResponse
import com.draravia.fruit.activity.ChatSettingActivity
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import kotlinx.android.synthetic.main.activity_chat_setting.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 移除黑名单
 */
internal suspend fun ChatSettingActivity.removeBlacklist(data:String){
    try {
        showLoadingDialog("操作中...")
        val result = withContext(Dispatchers.IO) {
            val stringService = YddRetrofitClient.getStringService(
                HttpKtApi::class.java, AppConfig.URL)
            val body = RetrofitManager.getInstance().getRequestBody(data)
            stringService.removeForbiddenUser(body)
        }
        dismissDialog()
        val response = JsonParser.parse(ApiResponse::class.java, result)
        if (response.status == "ok"){
            // The switch is turned off only on an ok reply. Other statuses keep its state and show
            // the server's message instead.
            switchBlack.isChecked = false
            ToastHelper.show("操作成功")
        }else{
            ToastHelper.show(response.msg)
        }
    } catch (e: Throwable) {
        dismissDialog()
        LogUtils.logLong("forbiddenUser", e.message)
        ToastHelper.show("网络请求失败")
    }
}
