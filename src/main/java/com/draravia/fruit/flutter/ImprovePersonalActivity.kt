/*
 * Hosts the Flutter page "router_improve_personal", seeded with the token and the current profile.
 * It answers three channel calls. "improveOk" logs into IM and moves on to MainActivity.
 * "getLocation" asks for fine-location permission and prepares a lazy job for the lookup.
 * "imagePicker" opens a picker whose result onActivityResult turns into a path or a null reply.
 * imageJob, locationJob and filePath carry state between these calls and their callbacks.
 */
package com.draravia.fruit.flutter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import app.common.permission.PermissionCallback
import app.common.util.EmptyUtil
import app.core.common.util.PickerConfig
import app.flutter.bridge.ImLoginListener
import app.flutter.bridge.ImproveStartOnGrant
import app.flutter.bridge.LocationCoordsCallback
import app.flutter.bridge.PermissionDeniedHandler
import app.game.helper.ImLoginHelper
import app.chat2.LocationManager
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.utils.YddUtils
import com.yanzhenjie.permission.AndPermission
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ImprovePersonalActivity : BaseBoostActivity() {
    lateinit var filePath: String
    /**
     * Only fine location is requested.
     */
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    lateinit var imageJob: Job
    /**
     * Like imageJob and filePath, this is public, so code outside this class can reach it. It is
     * replaced on each "getLocation" call.
     */
    lateinit var locationJob: Job

    /**
     * Rationale, grant and denial are each delegated to a handler object; the grant handler
     * receives this activity.
     */
    private fun requestLocationPermission() {
        AndPermission.with(this).runtime()
                .permission(locationPermissions)
                .rationale(PermissionCallback())
                .onGranted(ImproveStartOnGrant(this))
                .onDenied(PermissionDeniedHandler)
                .start()
    }


    override fun getInitParams(): Map<String, Any>? {
        return HashMap<String, Any>().apply {
            put("token", YddUtils.getToken())
            // Always 0.
            put("underState", 0)
            // The profile keys are added only when user info exists; otherwise the page gets just
            // the token and underState.
            if (YddUtils.getUserInfo() != null) {
                put("nikeName", YddUtils.getUserInfo().nickname)
                put("gender", YddUtils.getUserInfo().gender)
                put("avatar", YddUtils.getUserInfo().avatar)
                put("birthday", YddUtils.getUserInfo().birthday)
            }
        }
    }

    override fun getPageName(): String {
        return "router_improve_personal"
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "improveOk" -> {
                ImLoginHelper.fetchUserProfiles()
                // A new helper is created for each call, given a listener bound to this activity,
                // and logged in with the stored user id.
                ImLoginHelper().apply {
                    setListener(ImLoginListener(this@ImprovePersonalActivity))
                    login(YddUtils.getUserId())
                }
                startPage(MainActivity::class.java)
                // Finishing after startPage keeps this page out of the back stack.
                finish()
            }
            "getLocation" -> {
                // locationJob is assigned right after this call returns; being lazy, it does
                // nothing until something starts it.
                requestLocationPermission()
                // Started once the location permission is granted
                locationJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    // Once started, the lookup runs on the IO dispatcher, and the callback
                    // delivers the reply.
                    LocationManager.requestLocation(LocationCoordsCallback(result))
                }
            }

            "imagePicker"->{
                // Runs once the picked image path is known, see onActivityResult
                imageJob = CoroutineScope(Dispatchers.Main)
                        .launch(start = CoroutineStart.LAZY) {
                    result.success(filePath)
                }
                // Cancellation leaves a non-null cause, so null is sent. A normal completion has
                // already sent the path.
                imageJob.invokeOnCompletion { cause -> if (cause != null) result.success(null) }
                // Request code 1 must match the check in onActivityResult.
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, PickerConfig.create(true), 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK and data is handled; on cancel or an empty pick the
        // lazy job is cancelled, so the reply is null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val paths= data.getStringArrayListExtra("result")
            if (EmptyUtil.isEmpty(paths)) {
                showToast("图片获取失败")
                imageJob.cancel()
            } else {
                // Only the first returned path is used.
                filePath = paths[0]
                CoroutineScope(Dispatchers.Main).launch {
                    // Starting the lazy job sends filePath from the main dispatcher.
                    imageJob.start()
                }
            }
        } else if (requestCode == 1) {
            // A cancelled or failed pick cancels the job. Other request codes are ignored.
            imageJob.cancel()
        }
    }

    override fun onCancel(arguments: Any?) {

    }

    // The back key is consumed; other keys are left unhandled
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // super is never called, so the default back behaviour of finishing the activity does not
        // run, and other keys report false.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
