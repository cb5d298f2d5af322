/*
 * Hosts the chat friendship Flutter page. Its only initial parameter is a token, which falls back
 * to the main token when the user token is empty. Every onCreate asks for fine location permission
 * through AndPermission. The granted and denied outcomes are handled by shared actions, not by
 * this class. "jumpDetails" opens the user detail screen for the uid Flutter sends.
 */
package com.draravia.fruit.flutter

import android.Manifest
import android.os.Bundle
import app.common.permission.PermissionCallback
import app.common.util.EmptyUtil
import app.flutter.bridge.LocationDeniedAction
import app.flutter.bridge.LocationGrantedAction
import app.game.helper.UiHelper
import com.draravia.fruit.im.userinfo.UserDetailActivity
import com.draravia.ydd.utils.YddUtils
import com.yanzhenjie.permission.AndPermission
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FriendShip: BaseBoostActivity() {

    override fun getPageName(): String = "router_chat_friendship"

    override fun onCancel(arguments: Any?) {
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun getInitParams(): Map<String, Any>? {

        val mapOf= hashMapOf(
                "token" to if (EmptyUtil.isEmpty(YddUtils.getToken())) YddUtils.getMainToken() else YddUtils.getToken(),
        )
        return mapOf
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestLocationPermission()
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            "jumpDetails" -> {
                // A missing uid argument reads as null, and toString() then stores the text "null"
                // under extra_uid.
                val uid = methodCall.argument<Int>("uid")
                val bundle = Bundle()
                bundle.putString("extra_uid", uid.toString())
                UiHelper.startSlideActivityWithExtras(context, UserDetailActivity::class.java, bundle)
            }
        }
    }

    /**
     * Although declared below its use, this initializer runs at construction, before onCreate
     * calls requestLocationPermission, so the array is already filled.
     */
    private val permissions = arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun requestLocationPermission() {
        // PermissionCallback supplies the rationale step; grant and denial go to
        // LocationGrantedAction and LocationDeniedAction respectively.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(PermissionCallback())
                .onGranted(LocationGrantedAction)
                .onDenied(LocationDeniedAction)
                .start()
    }
}
