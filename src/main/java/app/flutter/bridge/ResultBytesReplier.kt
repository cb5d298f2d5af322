/*
 * Sends a byte array as the successful reply to a Flutter method result.
 */
package app.flutter.bridge

import io.flutter.plugin.common.MethodChannel

internal class ResultBytesReplier(
        val result: MethodChannel.Result,
        private val bytes: ByteArray,
) {
    fun reply() {
        result.success(bytes)
    }
}
