/*
 * Shows the Flutter younger-dialog page as a FlutterDialogActivity with no initial parameters and
 * finishes the activity when the page sends "close"; other calls get no reply, and the
 * event-channel hooks do nothing.
 */
package com.draravia.fruit.flutter

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class YoungerDialog : FlutterDialogActivity() {


    override fun getPageName(): String {
        return "router_younger_dialog"
    }

    override fun getInitParams(): Map<String, Any>? {
        return null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "close" -> finish()
            else -> {
            }
        }
    }
}
