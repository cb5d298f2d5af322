/*
 * Hosts a flutter search page whose route name comes from the intent's url extra, passes it only
 * the token, and handles no native calls.
 */
package com.draravia.fruit.flutter

import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 描述：游戏搜索 flutter 页面，页面路由由 intent 的 url 传入
 */
class GameSearchActivity : BaseBoostActivity() {

    /**
     * The url extra names the flutter route to show, so the caller must supply it.
     */
    override fun getPageName(): String = intent.getStringExtra("url")

    override fun getInitParams(): Map<String, Any?>? = hashMapOf<String, Any>().apply {
        put("token",YddUtils.getToken())
        
    }

    override fun onCancel(arguments: Any?) {
    }

    public override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        
    }
}
