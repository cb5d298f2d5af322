/*
 * Returns the intent's "extras.orderId" string extra, or null when it is absent.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.RefundActivity

internal class RefundOrderIdProvider(private val activity: RefundActivity) : () -> String? {
    override fun invoke(): String? = activity.intent.getStringExtra("extras.orderId")
}
