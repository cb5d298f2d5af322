/*
 * Hosts the Flutter home page and answers its method calls. Location requests run through a
 * runtime permission flow, voice recording is driven by pointer calls, and several calls open
 * native screens. Every incoming call is kept in pendingResult, replacing the previous one, and
 * onEvent replies through it and clears it. The page parameters are built from the token, the
 * stored user info and the last known location when the route opens.
 */
package app.flutter.bridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.common.permission.PermissionCallback
import app.game.helper.UiHelper
import app.game.helper.VoiceRecorder
import com.draravia.fruit.activity.MemberRechargeActivity
import com.draravia.fruit.im.userinfo.UserDetailActivity
import com.draravia.ydd.YddApp
import com.draravia.ydd.evenbus.MainUserInfoEventBus
import com.draravia.ydd.utils.UIShow
import com.draravia.ydd.utils.YddUtils
import com.yanzhenjie.permission.AndPermission
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 首页 FlutterFragment，通过 MethodChannel 与 Flutter 侧通信。
 *
 * 本类处理首页相关的全部方法调用，包括定位、语音录制、
 * 会员充值、VIP 更新通知等。
 */
class HomePageFragment : BaseChannelFragment() {

    // ==================== 字段 ====================

    private var requestCode = 0
    /**
     * Set false by getLocation and true by reLocation, always before requestLocation runs.
     */
    var relocate = false
    /**
     * Holds the Result of the latest method call; a newer call overwrites it, so this field can no
     * longer reach an earlier Result.
     */
    var pendingResult: MethodChannel.Result? = null
    /**
     * Comes from the call's "code" argument, or 0 when that argument is absent.
     */
    var locationCode = 0

    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Created on first access, which is the attach call in onCreate.
     */
    private val presenter: VoiceRecorder by lazy {
        VoiceRecorder()
    }

    // ==================== BaseChannelFragment 抽象方法实现 ====================

    override fun getRouteName(): String = "router_home_page"

    /**
     * Without user info, only the token is sent. With user info but no location fix yet, latitude
     * and longitude are 0.0 and locationSuccess is 0, so Flutter can tell a missing fix from real
     * coordinates.
     */
    override fun buildPageParams(): Map<String, Any>? {
        val params = HashMap<String, Any>()
        params["token"] = YddUtils.getToken()

        if (YddUtils.getUserInfo() != null) {
            params["isGodPlayer"] = YddUtils.getUserInfo()?.pw?.is_god_player ?: 0
            params["serviceActive"] = YddUtils.getUserInfo()?.pw?.service_active ?: 0
            params["servicePrice"] = YddUtils.getUserInfo()?.pw?.service_price ?: 0
            // True only when verfy_stat is exactly 1; any other status gives false.
            params["hadCertification"] = YddUtils.getUserInfo()?.let {
                it.verfy_stat == 1
            } ?: false
            params["isMyAvatarAuth"] = YddUtils.isMyAvatarAuth()
            params["myAvatarAuth"] = YddUtils.getUserAvatar()
            params["phone"] = YddUtils.getUserInfo().phone
            params["latitude"] = YddApp.mBdLocation?.latitude ?: 0.0
            params["longitude"] = YddApp.mBdLocation?.longitude ?: 0.0
            params["locationSuccess"] = if (YddApp.mBdLocation == null) 0 else 1
            params["gender"] = YddUtils.getUserInfo()?.gender ?: 0
            params["isVip"] = YddUtils.getUserInfo()?.is_vip ?: 0
            // Falls back to an empty list when the config has no sayHello.
            params["sayHello"] = YddApp.getDictBean().res.fruitConfig?.sayHello
                ?: ArrayList<String>()
        }
        return params
    }

    // ==================== 生命周期 ====================

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only a result whose code equals the stored requestCode (which starts at 0) starts a new
        // location permission request.
        if (requestCode == this.requestCode) {
            requestLocation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check stops a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Needs the fragment to be attached to an activity, because the cast fails otherwise.
        presenter.attach(activity as Activity)
    }

    override fun onDestroy() {
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs when user info changes. It answers the waiting call with the current VIP flag. For
     * example, a null is_vip sends {isVip: 0}. It does nothing if no call is waiting.
     */
    @Subscribe
    fun onEvent(mainUserInfoEventBus: MainUserInfoEventBus) {
        val params = HashMap<String, Any?>()
        params["isVip"] = YddUtils.getUserInfo()?.is_vip ?: 0
        val result = pendingResult ?: return
        // Cleared before replying so that a second event cannot answer the same Result again.
        pendingResult = null
        result.success(params)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Asks Flutter to refresh each time the page becomes visible again.
            ChannelRegistry.methodChannel.invokeMethod("refresh", null)
        }
    }

    // ==================== MethodCallHandler ====================

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Stored for every method, including those that only open a screen and never reply.
        pendingResult = result
        when (call.method) {
            "getLocation" -> {
                relocate = false
                locationCode = call.argument("code") ?: 0
                requestLocation()
            }
            "reLocation" -> {
                relocate = true
                locationCode = call.argument("code") ?: 0
                requestLocation()
            }
            "vipUpdate" -> {
                UiHelper.startSlideActivity(activity, MemberRechargeActivity::class.java)
            }
            "applyGodPlayer" -> {
                UIShow.showGodCertificationAct(context)
            }
            "jumpUserHomePage" -> {
                // A missing userId puts the text "null" into extra_uid, because toString is called
                // on the nullable Int.
                val userId = call.argument<Int?>("userId")
                val bundle = Bundle()
                bundle.putString("extra_uid", userId.toString())
                UiHelper.startSlideActivityWithExtras(activity, UserDetailActivity::class.java, bundle)
            }
            "onPointerDown" -> {
                // The listener must be set before startRecording so the finished recording
                // reaches pendingResult.
                presenter.setRecordListener(AudioPlaybackListener(this))
                presenter.startRecording()
            }
            "cancelSendAudio" -> {
                // While no recording is running, cancelSendAudio, sendAudio and onPointerUp return
                // without touching the recorder or replying.
                if (!presenter.isRecording()) return
                presenter.setCancelled(true)
            }
            "sendAudio" -> {
                if (!presenter.isRecording()) return
                presenter.setCancelled(false)
            }
            "onPointerUp" -> {
                if (!presenter.isRecording()) return
                presenter.stopRecording()
            }
        }
    }

    // ==================== 私有方法 ====================

    private fun requestLocation() {
        // Requests fine location at runtime. The granted and denied handlers are given this
        // fragment.
        AndPermission.with(this)
            .runtime()
            .permission(locationPermissions)
            .rationale(PermissionCallback())
            .onGranted(LocationPermissionGranted(this))
            .onDenied(LocationPermissionDenied(this))
            .start()
    }

}
