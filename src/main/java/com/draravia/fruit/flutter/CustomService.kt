/*
 * Backs the dedicated customer service Flutter page: on "contact" it opens a chat with the
 * configured service account. The page gets no initial parameters, and the event channel's listen
 * and cancel do nothing.
 */
package com.draravia.fruit.flutter

import app.game.helper.ChatNavigator
import com.draravia.fruit.http.UikitHttp
import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 专用客服
 */
class CustomService: BaseBoostActivity() {

    override fun getPageName(): String = "router_custom_service"

    override fun onCancel(arguments: Any?) {

    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun getInitParams(): Map<String, Any>? {
        return null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "contact" -> {
                val dictResBean = YddUtils.getDictResBean()
                // If the dictionary, fruitConfig or the uid is missing, an empty uid is used for
                // both steps below.
                val customerServiceUid = dictResBean?.fruitConfig?.customerServiceUid ?: ""
                // The peer uid is stored before the chat opens, so it is already set when the chat
                // screen starts.
                UikitHttp.chatPeerUid = customerServiceUid
                ChatNavigator.openChat(customerServiceUid, "")
            }
        }
    }

}
