/*
 * Shared denied-permission action that only shows a toast and sends nothing over the method
 * channel.
 */
package app.flutter.bridge

import app.common.toast.ToastUtils
import com.yanzhenjie.permission.Action
import com.draravia.commlib.BaseApplication

internal object PermissionDeniedHandler : Action<List<String>> {
    override fun onAction(data: List<String>) {
        ToastUtils.show(BaseApplication.getContext(), "定位权限获取失败")
    }
}
