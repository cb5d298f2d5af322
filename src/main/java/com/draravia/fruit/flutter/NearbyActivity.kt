/*
 * Hosts the nearby-people Flutter page and seeds it with the token, location, gender, VIP flag and
 * greeting phrases. Every incoming method call is stored in result, replacing any earlier one, so
 * a later reply goes to the most recent call. That stored result is answered in one of two ways:
 * when a MainUserInfoEventBus event arrives, with the current VIP flag, or by the
 * NearbyAudioCallback attached to the recorder. The recorder is created on pointer down, and later
 * calls reach it through the voiceRecorder field.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import com.draravia.fruit.activity.MemberRechargeActivity
import com.draravia.ydd.YddApp
import com.draravia.ydd.evenbus.MainUserInfoEventBus
import com.draravia.ydd.utils.YddUtils
import app.game.helper.ChatNavigator
import app.game.helper.VoiceRecorder
import app.flutter.bridge.NearbyAudioCallback
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NearbyActivity : BaseBoostActivity() {
    /**
     * Shared by onMethodCall, onEvent and NearbyAudioCallback, and cleared by onEvent after it
     * replies.
     */
    var result: MethodChannel.Result? = null;
    private var voiceRecorder: VoiceRecorder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when the same subscriber registers twice, so the check guards the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    fun onEvent(bus: MainUserInfoEventBus) {
        val resultMap = HashMap<String, Any>()
        resultMap["isVip"] =  YddUtils.getUserInfo()?.is_vip ?: 0
        // Sends the current VIP flag, or 0 without user info. result is cleared here, like
        // the recorder path.
        this.result?.success(resultMap)
        this.result = null
    }

    override fun getInitParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = YddUtils.getToken()
        // Without a location fix, latitude and longitude default to 0 and locationSuccess is 0.
        // With a fix, locationSuccess is 1.
        map["latitude"] = YddApp.mBdLocation?.latitude ?: 0
        map["longitude"] = YddApp.mBdLocation?.longitude ?: 0
        map["locationSuccess"] = (if (YddApp.mBdLocation == null) 0 else 1)
        map["gender"] = YddUtils.getUserInfo()?.gender ?: 0
        map["isVip"] =  YddUtils.getUserInfo()?.is_vip ?: 0
        // Falls back to an empty list when the dictionary has no fruitConfig or no sayHello entry.
        val sayHello =  YddApp.getDictBean().res.fruitConfig?.sayHello?:ArrayList<String>()
        map["sayHello"] = sayHello
        return map
    }

    override fun getPageName(): String {
        return "router_nearby_people"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        this.result = result
        when (call.method) {
            "vipUpdate" -> {
                startPage(MemberRechargeActivity::class.java)
            }
            "jumpChatPage" -> {
                ChatNavigator.openLockedChat(call.argument<Int>("userId")?.toString(),true)
            }
            "sendAudio" -> {
                // This call and cancelSendAudio only set the cancel flag on the existing recorder.
                // Before any onPointerDown, voiceRecorder is null and they do nothing.
                voiceRecorder?.setCancelled(false)
            }
            "cancelSendAudio" -> {
                voiceRecorder?.setCancelled(true)
            }
            "onPointerDown" -> {
                // Each press builds a new recorder that replaces the previous one.
                voiceRecorder = VoiceRecorder()
                voiceRecorder?.attach(this)
                // The finished recording answers the pending call once
                voiceRecorder?.setRecordListener(NearbyAudioCallback(this))
                voiceRecorder?.startRecording()
            }
            "onPointerUp" -> {
                // Stops the recorder built by the last onPointerDown, which lets the attached
                // callback handle the finished recording.
                voiceRecorder?.stopRecording()
            }
        }
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }
}
