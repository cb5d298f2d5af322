package app.flutter.bridge

import app.chat2.LocationManager
import com.yanzhenjie.permission.Action

internal object LocationGrantedAction : Action<List<String?>?> {
    /**
     * The permission data is ignored; fixes go through FriendShipLocationReportCallback.
     */
    override fun onAction(data: List<String?>?) {
        LocationManager.requestLocation(FriendShipLocationReportCallback)
    }
}
