/*
 * Dispatches a route key from Flutter to native screens. Most keys start an activity through the
 * given context. One key first fetches data over HTTP and opens its dialog from the callback.
 * Another clears stored data before showing a dialog. Keys not listed fall into the empty else
 * branch and do nothing.
 */
package app.flutter.bridge

import android.content.Context
import android.content.Intent
import app.common.http.RequestHelper
import app.fruit.dialog.UnderAgeDialog
import com.draravia.fruit.flutter.AloneMoeCoinPayDialog
import com.draravia.fruit.flutter.GameSearchActivity
import com.draravia.fruit.flutter.PersonDetail
import com.draravia.fruit.flutter.RealNameActivity
import com.draravia.fruit.flutter.YoungerDialog
import com.draravia.fruit.flutter.YoungerModeActivity
import com.draravia.ydd.http.HttpHelper
import com.draravia.ydd.utils.YddUtils
import java.io.Serializable

/**
 * 全局跳转分发：按 url 打开对应页面或弹窗
 */
object AppRouter {
    fun route(context: Context, url: String, map: Map<String, Any>?) {
        when (url) {
            "router_real_name" -> context.startActivity(Intent(context, RealNameActivity::class.java))
            "router_younger_dialog" -> context.startActivity(Intent(context, YoungerDialog::class.java))
            "router_game_alonemoecoin" -> {
                val intent = Intent(context, AloneMoeCoinPayDialog::class.java)
                // The map must be non-null and hold an Int under payType; otherwise the cast
                // throws before the activity starts.
                intent.putExtra("payType", map?.get("payType") as Int)
                context.startActivity(intent)
            }
            "router_say_hello_dialog" -> {
                val api = HttpHelper.service()
                // The dialog opens only later, from HelloDialogCallback, once the hello request
                // succeeds.
                RequestHelper.enqueue(api.helloGet, HelloDialogCallback(context))
            }
            "router_person_detail" -> {
                val intent = Intent(context, PersonDetail::class.java)
                // The url extra is the route key itself, so here it is always
                // router_person_detail.
                intent.putExtra("url", url)
                intent.putExtra("params", map as Serializable)
                context.startActivity(intent)
            }
            "router_younger_mode" -> context.startActivity(Intent(context, YoungerModeActivity::class.java))
            "router_under_age" -> {
                // Stored data is cleared before the dialog is shown, not after it closes.
                YddUtils.clearAllData()
                UnderAgeDialog(context).show()
            }
            "router_game_search" -> {
                val intent = Intent(context, GameSearchActivity::class.java)
                // As with the person detail route, the url extra carries the route key,
                // router_game_search.
                intent.putExtra("url", url)
                context.startActivity(intent)
            }
            else -> {
            }
        }
    }
}
