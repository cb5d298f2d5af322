/*
 * Once location permission is granted, requests a fix and hands it to LocationReportCallback,
 * which reads the fragment through owner.
 */
package app.flutter.bridge

import app.chat2.LocationManager
import com.yanzhenjie.permission.Action

internal class LocationPermissionGranted(
        val owner: HomePageFragment,
) : Action<List<String>> {
    override fun onAction(data: List<String>) {
        LocationManager.requestLocation(LocationReportCallback(this))
    }
}
