/*
 * Shows the greeting-settings Flutter dialog. It passes the token, the configured greeting list
 * and any hello_stat, txt or voice extras that the launching intent carried. Flutter calls then
 * close it, show an error toast, report the toggle outcome as a toast before closing, or record
 * when the dialog was displayed.
 */
package com.draravia.fruit.flutter

import com.draravia.commlib.BaseApplication
import com.draravia.ydd.YddApp
import com.draravia.ydd.utils.UIShow
import com.draravia.ydd.utils.YddUtils
import app.common.toast.ToastUtils
import app.common.util.DateUtils
import app.common.util.SpUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OpenSayHelloDialog : FlutterDialogActivity() {


    override fun getInitParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = YddUtils.getToken()
        val sayHello =  YddApp.getDictBean().res.fruitConfig?.sayHello?:ArrayList<String>()
        map["sayHello"] = sayHello

        // Each extra is copied only if present, so an absent one stays out of the map instead of
        // appearing with a default value.
        if (intent.hasExtra("hello_stat"))
            map["hello_stat"] = intent.getIntExtra("hello_stat", 0)
        if (intent.hasExtra("txt"))
            map["txt"] = intent.getStringExtra("txt")
        if (intent.hasExtra("voice"))
            map["voice"] = intent.getStringExtra("voice")
        return map
    }

    override fun getPageName(): String {
        return "router_chat_opensayhello"
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "close" -> finish()
            "closeError" -> {
                // Shows the errStr text from Flutter without closing the dialog.
                ToastUtils.show(activity, call.argument<String>("errStr"))
            }
            "activated" -> {
                // Only helloState 0 shows the first toast. Any other value, including a missing
                // argument, shows the second.
                when (call.argument<Int>("helloState")) {
                    0 -> {
                        ToastUtils.show(activity, "自动打招呼已开启")
                    }
                    else -> {
                        ToastUtils.show(activity, "自动打招呼已关闭")
                    }
                }
                finish()
            }
            "display" -> {
                // Stores the current time under the key from UIShow.getSayhistateKey, so the
                // moment of display can be read back later.
                SpUtils.put(BaseApplication.getContext(), UIShow.getSayhistateKey(), DateUtils.now())
            }
        }
    }
}
