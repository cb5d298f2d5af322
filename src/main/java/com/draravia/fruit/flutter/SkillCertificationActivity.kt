/*
 * Hosts the Flutter skill-certification page and passes it only the session token. Picking an
 * image spans two callbacks that share imageJob and filePath: imagePicker prepares a lazy job that
 * will hand filePath to the Flutter result and launches the picker with request code 1.
 * onActivityResult then stores the first returned path and starts the job, or cancels it. The
 * remaining calls post a user-refresh event, open the agreement web page, or start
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

class SkillCertificationActivity : BaseBoostActivity() {

    /**
     * Replaced on each imagePicker call; onActivityResult for code 1 reads it, so that call must
     * have happened first.
     */
    lateinit var imageJob: Job
    /**
     * First path from the picker's "result" list, e.g. ["/a.jpg","/b.jpg"] gives "/a.jpg".
     */
    lateinit var filePath: String

    override fun getInitParams(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map["token"] = YddUtils.getToken()
        return map
    }


    override fun getPageName(): String {
        return "router_skill_certification"
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            // Results for other request codes are ignored; a non-OK code or missing data cancels
            // the pending job.
            when (resultCode) {
                RESULT_OK -> if (data != null) {
                    val list = data.getStringArrayListExtra("result")
                    // A null or empty list shows a toast, and the pending Flutter call is
                    // answered with null.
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
                // The job is created LAZY so result.success waits for onActivityResult to set
                // filePath. It is started only after a successful pick; otherwise it is cancelled
                // and Flutter gets null.
                imageJob = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
                    result.success(filePath)
                }
                // A normal completion passes a null cause, so only cancellation or failure leads
                // to this null reply.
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
