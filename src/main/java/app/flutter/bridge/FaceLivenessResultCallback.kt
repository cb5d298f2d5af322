/*
 * Reports a liveness check result to Flutter as a string code: "1" for success and "2" for
 * failure, always through success and never through error.
 */
package app.flutter.bridge

import com.draravia.fruit.activity.FaceLivenessExpActivity
import io.flutter.plugin.common.MethodChannel

/**
 * 活体认证结果回调：成功回传 "1"，失败回传 "2"
 */
class FaceLivenessResultCallback(private val result: MethodChannel.Result) : FaceLivenessExpActivity.ResultCallback {
    override fun onResult(success: Boolean) {
        if (success) {
            result.success("1")
        } else {
            result.success("2")
        }
    }
}
