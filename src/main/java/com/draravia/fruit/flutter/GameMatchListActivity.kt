/*
 * Hosts the flutter match page, passes it only the login token, and maps its single randomMatch
 * call to starting a native match.
 */
package com.draravia.fruit.flutter

import com.draravia.ydd.utils.YddUtils
import app.game.helper.GameHelper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GameMatchListActivity : BaseBoostActivity() {
    
    override fun getPageName(): String = "router_game_match"

    override fun getInitParams(): Map<String, Any?>? = hashMapOf<String, Any>().apply {
         put("token",YddUtils.getToken())
        
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Any other method name is ignored, and its result is left unanswered.
        when (call.method) {
            "randomMatch" -> GameHelper.startMatch(context)
        }
    }

    override fun onCancel(arguments: Any?) {
    }

    public override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }
}
