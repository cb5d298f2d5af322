/*
 * Permission-granted action that starts the activity's location job and ignores the list of
 * granted permissions.
 */
package app.flutter.bridge

import com.yanzhenjie.permission.Action
import com.draravia.fruit.flutter.ImprovePersonalActivity

internal class ImproveStartOnGrant(
        private val activity: ImprovePersonalActivity,
) : Action<List<String>> {
    override fun onAction(data: List<String>) {
        activity.locationJob.start()
    }
}
