/*
 * Handles a refused location permission for the home fragment by showing a toast and, when not
 * relocating, sending locationError with the fragment's code over the shared channel.
 */
package app.flutter.bridge

import app.common.toast.ToastUtils
import com.yanzhenjie.permission.Action
import com.draravia.commlib.BaseApplication

internal class LocationPermissionDenied(
        private val owner: HomePageFragment,
) : Action<List<String>> {

    override fun onAction(data: List<String>) {
        ToastUtils.show(BaseApplication.getContext(), "定位权限获取失败")
        // During a relocate, Flutter receives no error and only the toast shows.
        if (!owner.relocate) {
            ChannelRegistry.methodChannel.invokeMethod(
                    "locationError",
                    mapOf("code" to owner.locationCode),
            )
        }
    }
}
