package app.flutter.bridge

import app.chat2.LocationManager
import com.yanzhenjie.permission.Action

internal object LocationGrantedAction : Action<List<String?>?> {
    /**
     * The permission data is ignored; fixes go through LocationReportCallback2.
     */
    override fun onAction(data: List<String?>?) {
        LocationManager.requestLocation(LocationReportCallback2)
    }
}
