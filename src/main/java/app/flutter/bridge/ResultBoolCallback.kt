package app.flutter.bridge

import io.flutter.plugin.common.MethodChannel

/**
 * 接收 Boolean 结果，通过 Flutter MethodChannel 的 Result 回传。 */
class ResultBoolCallback(
    private val result: MethodChannel.Result
): (Boolean) -> Unit{

    /**
     * A MethodChannel Result accepts one reply, so invoke this at most once per call.
     */
    override fun invoke(success: Boolean) {
        result.success(success)
    }
}
