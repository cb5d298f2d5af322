/*
 * Hosts the Flutter page "router_god_certification", seeds it with the token and profile fields,
 * and sends its channel calls to a web view, an event-bus refresh, a location lookup, a game
 * screen, profile editing or an image picker. Image picking spans two methods. onMethodCall
 * creates a lazy Job that holds the reply and opens the picker with request code 1.
 * onActivityResult then either sets filePath and starts the job, which replies with the path, or
 * cancels it, which replies null. filePath and imageJob are the state shared between these steps,
 * so "imagePicker" must run before its result arrives.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import app.common.util.EmptyUtil
import app.core.common.util.PickerConfig
import app.flutter.bridge.LocationCoordsCallback
import app.game.helper.UiHelper
import app.chat2.LocationManager
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.im.userinfo.UserDetailEditActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.utils.YddUtils
import com.yuyh.library.imgsel.ISNav
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class GodCertificationActivity : BaseBoostActivity() {
    /**
     * Set only in onActivityResult, just before imageJob is started, and read by the job body.
     */
    lateinit var filePath: String

    /**
     * Replaced on each "imagePicker" call, so only the latest job is started or cancelled.
     */
    lateinit var imageJob: Job

    override fun getPageName(): String {
        return "router_god_certification"
    }

    override fun getInitParams(): Map<String, Any>? {
        return HashMap<String, Any>().apply {
            put("token", YddUtils.getToken())
            // If the user info or its pw is null, this flag and the next one fall back to 0.
            put("isGodPlayer", YddUtils.getUserInfo()?.pw?.is_god_player ?: 0)
            put("serviceActive", YddUtils.getUserInfo()?.pw?.service_active ?: 0)
            // True only when verfy_stat equals 1.
            put("hadCertification", YddUtils.getUserInfo().verfy_stat == 1)
            put("isMyAvatarAuth", YddUtils.isMyAvatarAuth())
            put("myAvatarAuth", YddUtils.getUserAvatar())
            put("phone", YddUtils.getUserInfo().phone)
            put("uid", YddUtils.getUserInfo().uid)
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "goGreatGodUrl" -> {
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java,
                    YddUtils.getAgreementPwBundle())
            }

            "updateUserInfo" -> {
                // "hangUp" below posts this same event.
                EventBus.getDefault().post(UpUserEvenBus())
            }

            "goLocation" -> {
                // The result is handed to the callback, so the reply to Flutter comes from there
                // and not from this branch.
                LocationManager.requestLocation(LocationCoordsCallback(result))
            }

            "goChess" -> {
                FiveGameActivity.start(this, call.argument<String>("id"))
            }

            "hangUp" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }

            "goReUpload" -> {
                UiHelper.startSlideActivity(this, UserDetailEditActivity::class.java)
            }

            "imagePicker"->{
                // Runs once the picked image path is known, see onActivityResult
                imageJob = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
                    result.success(filePath)
                }
                // A cancelled job completes with a non-null cause, which sends null. A normal
                // completion has a null cause and has already sent the path.
                imageJob.invokeOnCompletion { cause -> if (cause != null) result.success(null) }
                // Request code 1 must match the check in onActivityResult.
                ISNav.getInstance().toListActivity(this, PickerConfig.create(true), 1)
            }
        }
    }

    /**
     * Only request code 1 with RESULT_OK and data is handled; on cancel or an empty pick the lazy
     * job is cancelled, so the reply is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            //返回的图片list
            val paths = data.getStringArrayListExtra("result")
            if (EmptyUtil.isEmpty(paths)) {
                showToast("图片获取失败")
                imageJob.cancel()
            } else {
                // Only the first of the returned paths is used.
                filePath = paths[0]
                CoroutineScope(Dispatchers.Main).launch {
                    // Starting the lazy job runs its body, result.success(filePath), on the main
                    // dispatcher.
                    imageJob.start()
                }
            }
        } else if (requestCode == 1) {
            // Results with other request codes are ignored.
            imageJob.cancel()
        }
    }

    override fun onCancel(arguments: Any?) {

    }

}
