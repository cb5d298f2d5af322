/*
 * Hosts the Flutter page "router_game_greedysnakehome" and gives it a token and a snake count. It
 * handles no channel methods.
 */
package com.draravia.fruit.flutter

import app.common.util.EmptyUtil
import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GreedySnakeHomeAct :  BaseBoostActivity() {
    override fun getPageName(): String {
        return "router_game_greedysnakehome"
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun getInitParams(): Map<String, Any>? {
        return HashMap<String, Any>().apply {
            // When the regular token is empty, the main token is sent.
            put("token", if (EmptyUtil.isEmpty(YddUtils.getToken())) YddUtils.getMainToken() else YddUtils.getToken())
            // Defaults to 8000 when the Intent has no "snake_num".
            put("snake_num",intent.getIntExtra("snake_num",8000))
        }
    }

    override fun onListen(any: Any?, eventSink: EventChannel.EventSink?) {
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when(methodCall.method){

        }
    }

}
