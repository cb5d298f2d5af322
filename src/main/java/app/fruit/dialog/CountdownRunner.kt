/*
 * Shows 3, 2, 1 in countView, one second apart, then hides the count and shows ivTopClose.
 */
package app.fruit.dialog

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun runCountdown(dialog: ReceiveDialog) {
    repeat(3) {
        dialog.viewBinding.countView.text = (3 - it).toString()
        withContext(Dispatchers.IO) {
            delay(1000)
        }

        // Only true on the third pass, after its delay ends.
        if (it >= 2) {
            dialog.viewBinding.countView.visibility = View.GONE
            dialog.viewBinding.ivTopClose.visibility = View.VISIBLE
        }
    }
}
