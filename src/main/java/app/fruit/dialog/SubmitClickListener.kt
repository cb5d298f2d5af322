/*
 * Submits the basket item's coordinates as a JSON body and closes the dialog with a true flag
 * whatever the outcome.
 */
package app.fruit.dialog

import android.view.View
import app.common.json.JsonUtils
import app.common.toast.ToastUtils
import app.network.JsonParser
import com.draravia.commlib.BaseApplication
import com.draravia.corelib.bean.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 提交按钮点击事件处理
 */
class SubmitClickListener(private val dialog: BasketDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The body holds two keys, item_x and item_y, taken from the dialog's bean.
        val postMap: MutableMap<String, Any?> = HashMap()
        postMap["item_x"] = dialog.bean.x
        postMap["item_y"] = dialog.bean.y

        val body = JsonUtils.toJson(postMap)

        // Runs on the main dispatcher, so parsing, toasts and dialog calls happen on the UI
        // thread; only submitItem moves to IO.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    submitItem(body)
                }
                val bean = JsonParser.parse(ApiResponse::class.java, result)
                // Only status "ok" removes the fruit at the bean's coordinates; a null parse
                // throws at bean!! and lands in the catch.
                if (bean!!.status == "ok") {
                    dialog.removeFruit(dialog.bean.x, dialog.bean.y)
                    dialog.closeDialog(true)
                } else {
                    ToastUtils.show(BaseApplication.getContext(), bean.msg)
                    dialog.closeDialog(true)
                }
            }catch (e: Throwable){
                dialog.closeDialog(true)
                ToastUtils.show(BaseApplication.getContext(), "网络请求失败")
            }
        }
    }
}
