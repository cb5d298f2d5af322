package app.flutter.bridge

import io.flutter.plugin.common.MethodChannel

/**
 * 通过 Flutter MethodChannel 的 Result 回传 ByteArray 数据。
 *
 * 作为扩展函数，将字节数组传递给 Dart 层。
 *
 * @param byteArray 字节数组
 */
fun MethodChannel.Result.sendBytes(byteArray: ByteArray) {
    // The shared result accepts only one reply, so call this once.
    success(byteArray)
}
