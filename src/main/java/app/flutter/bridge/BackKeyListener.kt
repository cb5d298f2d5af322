/*
 * Consumes back-key events for any dialog it is attached to, so Back cannot dismiss it; all other
 * keys get default handling.
 */
package app.flutter.bridge

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 物理返回键监听器，用于拦截返回事件。
 *
 * 当用户按下物理返回键时返回 true（消费事件），
 * 其他按键一律不处理。
 */
object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true for both the down and up event of Back.
        return keyCode == KeyEvent.KEYCODE_BACK // 仅拦截返回键
    }
}
