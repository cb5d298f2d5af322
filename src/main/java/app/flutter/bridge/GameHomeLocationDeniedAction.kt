/*
 * Handles a denied location permission on the game home screen by showing a toast.
 */
package app.flutter.bridge

import com.draravia.commlib.BaseApplication
import com.draravia.fruit.flutter.GameHomeActivity
import com.yanzhenjie.permission.Action
import app.common.toast.ToastUtils

internal class GameHomeLocationDeniedAction(
    private val activity: GameHomeActivity
) : Action<List<String?>?> {
    override fun onAction(data: List<String?>?) {
        ToastUtils.show(BaseApplication.getContext(), "定位权限获取失败")
        // locationError is sent only when the activity is not relocating; during a relocate only
        // the toast appears.
        if (!activity.relocate) {
            ChannelRegistry.methodChannel.invokeMethod("locationError", null)
        }
    }
}
