/*
 * Adapts a Boolean callback so that each value goes to Flutter through the handler's current
 * result.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.CashMethodCallHandler

/**
 * 提现页结果 lambda：把布尔结果通过 result.success 回传给 Flutter
 */
class CashResultLambda(private val handler: CashMethodCallHandler) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        handler.result.success(value)
    }
}
