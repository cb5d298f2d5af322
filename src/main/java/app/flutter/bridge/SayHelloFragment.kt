/*
 * Hosts the Flutter page at route router_chat_sayhello and gives it a token, the configured
 * greeting list and the constructor's data string. It then handles the page's method calls.
 * "display" stores today's date in shared preferences, "close" may toast the greeted count and
 * then fires the close listener, and "closeError" toasts the page's message.
 */
package app.flutter.bridge

import android.annotation.SuppressLint
import app.common.util.DateUtils
import app.common.util.SpUtils
import app.common.toast.ToastUtils
import com.draravia.commlib.BaseApplication
import com.draravia.ydd.YddApp
import com.draravia.ydd.utils.UIShow
import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

@SuppressLint("ValidFragment")
class SayHelloFragment(private val data: String) : BaseChannelFragment() {

    fun setOnCloseListener(onCloseListener: OnCloseListener) {
        this.onCloseListener = onCloseListener
    }

    /**
     * Must be set through setOnCloseListener before the page sends "close", or reading this
     * lateinit field throws.
     */
    private lateinit var onCloseListener: OnCloseListener

    interface OnCloseListener {
        fun onClose()
    }


    override fun buildPageParams(): Map<String, Any?>? {
        val map: MutableMap<String, Any?> = HashMap()
        map["token"] = YddUtils.getToken()
        // Falls back to an empty list when fruitConfig or its sayHello is null, so the page gets a
        // list rather than null.
        map["sayHello"] = YddApp.getDictBean().res.fruitConfig?.sayHello ?: ArrayList<String>()
        map["res"] = data
        return map
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "display" -> SpUtils.put(BaseApplication.getContext(),
                    UIShow.getSayhistateKey(), DateUtils.currentDate())
            "close" -> {
                val count = call.argument<Int>("count")
                // The toast appears only for a positive count, for example 3 gives "已向3位人打招呼"; a
                // missing count or a count of 0 skips the toast but still closes.
                if (count != null && count > 0)
                    ToastUtils.show(activity, "已向${count}位人打招呼，请等待回复!")

                onCloseListener.onClose()
            }
            "closeError" -> {
                val errStr = call.argument<String>("errStr")
                ToastUtils.show(activity, errStr)
            }
        }
    }

    override fun getRouteName(): String {
        return "router_chat_sayhello"
    }


    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onCancel(arguments: Any?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
