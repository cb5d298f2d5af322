package app.flutter.bridge

import app.chat2.LocationManager
import e.D.a.a_2

internal object LocationGrantedAction : a_2<List<String?>?> {
    /**
     * The permission data is ignored; fixes go through LocationReportCallback2.
     */
    override fun onAction(data: List<String?>?) {
        LocationManager.requestLocation(LocationReportCallback2)
    }
}
