/*
 * Passes a Boolean to a Flutter MethodChannel result as its success value.
 */
package app.flutter.bridge

import io.flutter.plugin.common.MethodChannel

internal class BooleanResultCallback(private val result: MethodChannel.Result) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        result.success(p1)
    }
}
