/*
 * Hosts the Flutter skill-type selection page. It seeds the page with the token, certification and
 * avatar state, and the phone number, then serves its calls for an agreement page, the chess game,
 * a user refresh event, re-uploading details and image picking. Image picking is split across two
 * calls. "imagePicker" creates a lazy SelectSkillReadFileLambda job that holds the Flutter result
 * and opens the picker. onActivityResult then either cancels that job, which answers null, or
 * stores filePath and launches SelectSkillSuspendLambda with this activity.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.content.Intent
import app.flutter.bridge.SelectSkillReadFileLambda
import app.flutter.bridge.SelectSkillSuspendLambda
import app.game.helper.UiHelper
import app.common.util.EmptyUtil
import app.common.util.MoneyFormatter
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

/**
 * @ClassName:      SelectSkillActivity
 * @Description:     选择技能类型
 */
class SelectSkillActivity : BaseBoostActivity() {

    override fun getInitParams(): Map<String, Any>? {
        val the: MutableMap<String, Any> = HashMap()
        the["token"] = YddUtils.getToken()
        // True only when verfy_stat is exactly 1.
        the["hadCertification"] = YddUtils.getUserInfo().verfy_stat == 1
        the["isMyAvatarAuth"] = YddUtils.isMyAvatarAuth()
        the["myAvatarAuth"] = YddUtils.getUserAvatar()
        the["phone"] = YddUtils.getUserInfo().phone
        return the
    }

    /**
     * Must be assigned by "imagePicker" before onActivityResult handles request code 1, since
     * every failure branch there calls cancel on it.
     */
    lateinit var imageJob: Job
    lateinit var filePath: String

    /**
     * Request code 1 matches the ImagePicker.start call in "imagePicker". A cancelled pick, null
     * data or an empty path list cancels imageJob, which answers null. Only the empty list shows a
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    imageJob.cancel()
                    return
                }
                val pathList = data.getStringArrayListExtra("result")
                if (EmptyUtil.isEmptyList(pathList)) {
                    showToast("图片获取失败")
                    imageJob.cancel()
                    return
                }

                // Only the first picked path is used.
                filePath = pathList[0]
                // Runs on the IO dispatcher. The lambda receives this activity, through which the
                // public filePath and imageJob are reachable.
                CoroutineScope(Dispatchers.IO).launch(block = SelectSkillSuspendLambda(this@SelectSkillActivity))
            } else {
                imageJob.cancel()
            }
        }
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            //打开大神协议网页
            "goGreatGodUrl" -> {
                val payBundle = YddUtils.getAgreementPwBundle()
                startPageWithBundle(ThirdPlatformWebViewActivity::class.java, payBundle)
            }

            /**
             * 跳转聊天五子棋
             */
            "goChess" -> {
                FiveGameActivity.start(this@SelectSkillActivity, methodCall.argument<String>("id"))
            }
            "updateUserInfo" -> {
                EventBus.getDefault().post(UpUserEvenBus())
            }
            "goReUpload" -> {
                // Opens UserDetailEditActivity with the slide transition from UiHelper.
                UiHelper.startSlideActivity(
                    this@SelectSkillActivity,
                    UserDetailEditActivity::class.java
                )
            }
            "imagePicker" -> {
                // 先创建延迟启动的任务，再打开图片选择
                imageJob = CoroutineScope(Dispatchers.IO).launch(
                    start = CoroutineStart.LAZY,
                    block = SelectSkillReadFileLambda(
                        this@SelectSkillActivity,
                        result
                    )
                )
                // Cancelling a lazy job that never started completes it with a
                // CancellationException. The cause is then non-null, so Flutter gets null. After a
                // normal completion the cause is null and this handler sends nothing.
                imageJob.invokeOnCompletion { cause -> if (cause != null) result.success(null) }
                // Request code 1 is the value that onActivityResult checks, and pickerConfig(true)
                // differs from the default config that RealNameActivity uses.
                ISNav.getInstance().toListActivity(this, MoneyFormatter.pickerConfig(true), 1)
            }

        }
    }

    override fun getPageName(): String = "router_select_skill"

    override fun onCancel(arguments: Any?) {

    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }
}
