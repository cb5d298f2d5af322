/*
 * Opens the pea chat detail Flutter page with the login token as its only start parameter. Method
 * calls and event-channel listen and cancel requests are accepted and ignored.
 */
package com.draravia.fruit.flutter

import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PeaChatActivity : BaseBoostActivity() {
    override fun getInitParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = YddUtils.getToken()
        return map
    }

    override fun getPageName(): String {
        return "router_pea_chat_detail"
    }

    /**
     * No call is handled or answered here.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }
}
