/*
 * Handles the confirm dialog for blacklisting the chat partner. On confirm, it sends the partner's
 * id to the block request off the main thread and shows a loading dialog while waiting. It then
 * sets the block switch from the server's reply, and on cancel it resets the switch.
 */
package app.chat.setting

import app.common.json.JsonUtils
import app.common.toast.ToastHelper
import app.fruit.dialog.CommonConfirmDialog
import app.log.LogUtils
import app.network.JsonParser
import com.draravia.corelib.bean.ApiResponse
import com.draravia.fruit.activity.ChatSettingActivity
import kotlinx.android.synthetic.main.activity_chat_setting.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 聊天设置黑名单确认监听器
 */
internal class ChatBlacklistCallback(private val activity: ChatSettingActivity):
    CommonConfirmDialog.ConfirmListener {

    override fun onConfirm() {
        val map = HashMap<String, String>()
        // The request body is a JSON object with one key, to_uid, which holds the chat partner's
        // id.
        map["to_uid"] = activity.chatInfo.id
        val data = JsonUtils.toJson(map)
        // The Main dispatcher keeps the dialog, switch and toasts on the UI thread. Only the
        // request itself moves to IO.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                activity.showLoadingDialog("操作中...")
                val result = withContext(Dispatchers.IO) {
                    app.chat.setting.ForbidUserRequest(data)
                }
                activity.dismissDialog()
                val response = JsonParser.parse(ApiResponse::class.java, result)
                if (response.status == "ok"){
                    // The switch is set on only after the server answers ok. Any other status
                    // leaves it as it is and shows the server's message.
                    activity.switchBlack.isChecked = true
                    ToastHelper.show("操作成功")
                }else{
                    ToastHelper.show(response.msg)
                }
            } catch (e: Throwable) {
                // Any failure, parse errors included, closes the loading dialog and shows a
                // generic network-failure toast.
                activity.dismissDialog()
                LogUtils.logLong("forbiddenUser", e.message)
                ToastHelper.show("网络请求失败")
            }
        }
    }

    override fun onCancel() {
        // Cancelling the dialog puts the switch back to off.
        activity.switchBlack.isChecked = false
    }

}
