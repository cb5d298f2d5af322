package app.flutter.bridge

import com.draravia.commlib.BaseApplication
import e.D.a.a_2
import lib.toast.ToastUtils

internal object LocationDeniedAction : a_2<List<String?>?> {
    override fun onAction(data: List<String?>?) {
        // Tells the user by toast, then reports locationError to Dart.
        ToastUtils.show(BaseApplication.getContext(), "定位权限获取失败")
        ChannelRegistry.methodChannel.invokeMethod("locationError", null)
    }
}
