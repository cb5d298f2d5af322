/*
 * Shows a toast for a denied location permission and always sends locationError to Flutter, with
 * no arguments.
 */
package app.flutter.bridge

import com.draravia.commlib.BaseApplication
import com.yanzhenjie.permission.Action
import app.common.toast.ToastUtils

internal object LocationDeniedAction : Action<List<String?>?> {
    override fun onAction(data: List<String?>?) {
        ToastUtils.show(BaseApplication.getContext(), "定位权限获取失败")
        ChannelRegistry.methodChannel.invokeMethod("locationError", null)
    }
}
