/*
 * Hosts the Flutter younger-mode page with the session token and the user's under_stat, which
 * defaults to 0 when no user info is stored. Its only handled call, "updateInfo", posts
 * UpUserEvenBus on the default EventBus without replying to Flutter; other calls and the
 * event-channel hooks do nothing.
 */
package com.draravia.fruit.flutter

import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus

class YoungerModeActivity : BaseBoostActivity() {

    override fun getInitParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = YddUtils.getToken()
        map["underState"] = YddUtils.getUserInfo()?.under_stat ?: 0
        return map
    }


    override fun getPageName(): String {
        return "router_younger_mode"
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "updateInfo" -> EventBus.getDefault().post(UpUserEvenBus())
            else -> {
            }
        }
    }
}
