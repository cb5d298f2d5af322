/*
 * Forwards the liveness check's outcome to Dart as one MethodChannel success reply. A failed check
 * also goes through success, not as a channel error.
 */
package app.flutter.bridge

import com.draravia.fruit.activity.FaceLivenessExpActivity
import io.flutter.plugin.common.MethodChannel

internal class RealNameFaceLivenessCallback(
    private val result: MethodChannel.Result
) : FaceLivenessExpActivity.ResultCallback {
    /**
     * Dart receives string codes: "1" for a passed check, "2" otherwise.
     */
    override fun onResult(ok: Boolean) {
        if (ok) {
            result.success("1")
        } else {
            result.success("2")
        }
    }
}
