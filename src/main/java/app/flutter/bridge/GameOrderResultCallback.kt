/*
 * Answers the activity's pending Flutter result with true on dialog success and false on failure,
 * and does nothing when no result is pending.
 */
package app.flutter.bridge

import app.fruit.dialog.CommentDialog
import com.draravia.fruit.flutter.GameOrderActivity

class GameOrderResultCallback(private val activity: GameOrderActivity) : CommentDialog.CommentListener {
    override fun onSuccess() {
        activity.pendingResult?.success(true)
    }

    override fun onFail() {
        activity.pendingResult?.success(false)
    }
}
