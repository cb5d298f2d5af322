/*
 * Hosts the Flutter skill-audit page, seeding it with the token, validateStatus and any
 * refuseReason. The imagePicker call is answered across two callbacks: onMethodCall makes a lazy
 * job that will send filePath to Flutter and opens the picker with request code 1.
 * onActivityResult then either stores the first path and starts the job, or cancels it so that
 * null is sent. The other calls post a user-refresh event, open the agreement web page, or start
 * FiveGameActivity with the id argument.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.utils.YddUtils
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.common.util.MoneyFormatter
import app.common.util.StringUtils
import com.yuyh.library.imgsel.ISNav
import org.greenrobot.eventbus.EventBus

class SkillAuditActivity : BaseBoostActivity() {

    /**
     * Rebuilt by every imagePicker call and only started or cancelled by onActivityResult, so a
     * result for request code 1 needs imagePicker to have run first.
     */
    lateinit var imageJob: Job
    /**
     * Holds the first picked path; it is assigned before imageJob is started, which is how the
     * job's body can read it.
     */
    lateinit var filePath: String

    override fun getInitParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = YddUtils.getToken()
        map["validateStatus"] = intent.getIntExtra("validateStatus", 0)
        // refuseReason is added only when the intent carries that extra.
        if (intent.hasExtra("refuseReason")) {
            val s = intent.getStringExtra("refuseReason")
            map["refuseReason"] = s
        }
        return map
    }


    override fun getPageName(): String {
        return "router_skill_audit"
    }


    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the picker launch; any non-OK result or missing data cancels the
        // job.
        if (requestCode == 1) {
            when (resultCode) {
                RESULT_OK -> if (data != null) {
                    val list = data.getStringArrayListExtra("result")
                    // A null or empty list shows a toast, and Flutter gets null.
                    if (StringUtils.isEmpty(list)) {
                        showToast("图片获取失败")
                        imageJob.cancel()
                    } else {
                        filePath = list[0]
                        // Runs the pending image job now that a file has been picked
                        CoroutineScope(Dispatchers.IO).launch {
                            imageJob.start()
                        }
                    }
                } else {
                    imageJob.cancel()
                }
                else -> imageJob.cancel()
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "updateUserInfo" -> EventBus.getDefault().post(UpUserEvenBus())
            "imagePicker" -> {
                // The job is LAZY, so it does not run until onActivityResult has set filePath. If
                // picking is cancelled, the job is cancelled and Flutter gets null.
                imageJob = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
                    result.success(filePath)
                }
                // cause is non-null only on cancellation or failure, so cancelling a never-started
                // lazy job sends null, while a normal run does not reply a second time.
                imageJob.invokeOnCompletion { cause -> if (cause != null) result.success(null) }
                ISNav.getInstance().toListActivity(this, MoneyFormatter.toPickerOption(true), 1)
            }
            "goGreatGodUrl" -> startPageWithBundle(
                ThirdPlatformWebViewActivity::class.java,
                YddUtils.getAgreementPwBundle()
            )
            "goChess" -> FiveGameActivity.start(this, call.argument<String>("id"))
            else -> {
            }
        }
    }
}
