/*
 * Shows a three-second countdown on the basket dialog, then swaps the counter for the top close
 * button.
 */
package app.fruit.dialog

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 倒计时
 */
suspend fun BasketDialog.countdown() {
    // Displays 3, 2, 1, each for one second; the swap happens after the third delay, when second
    // is 2.
    for (second in 0 until 3) {
        viewBinding.countView.text = (3 - second).toString()
        withContext(Dispatchers.IO){ delay(1000) }

        //倒计时结束恢复关闭按钮可见
        if (second >= 2) {
            viewBinding.countView.visibility = View.GONE
            viewBinding.ivTopClose.visibility = View.VISIBLE
        }
    }
}
