/*
 * Turns the hello request's response into the OpenSayHelloDialog screen; an HTTP failure or a
 * missing res object opens nothing.
 */
package app.flutter.bridge

import android.content.Context
import android.content.Intent
import app.common.http.HttpCallback2
import com.draravia.fruit.flutter.OpenSayHelloDialog
import org.json.JSONObject

/**
 * 打招呼弹窗HTTP回调（httpSuccess 解析结果并跳转 OpenSayHelloDialog）
 */
class HelloDialogCallback(private val context: Context) : HttpCallback2 {
    override fun httpSuccess(data: String, code: Int) {
        try {
            val jsonObject = JSONObject(data)
            // A missing or null res ends here, so no dialog starts.
            if (jsonObject.isNull("res")) return
            val mResObject = jsonObject.optJSONObject("res")

            val intent = Intent(context, OpenSayHelloDialog::class.java)
            // Each extra is added only when its key is present and non-null, so the dialog must
            // handle absent extras.
            if (!mResObject.isNull("hello_stat")) {
                intent.putExtra("hello_stat", mResObject.optInt("hello_stat"))
            }
            if (!mResObject.isNull("txt")) {
                intent.putExtra("txt", mResObject.optString("txt"))
            }
            if (!mResObject.isNull("voice")) {
                intent.putExtra("voice", mResObject.optString("voice"))
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // Malformed JSON lands here and is only logged, and the dialog is not opened.
            e.printStackTrace()
        }
    }

    override fun httpFail(data: String, code: Int) {
        // 失败时不做处理
    }
}
