/*
 * When location permission is granted, requests a fix and reports it to Flutter. The activity's
 * relocate flag picks the method name.
 */
package app.flutter.bridge

import app.chat2.LocationManager
import com.draravia.fruit.flutter.GameHomeActivity
import com.yanzhenjie.permission.Action

internal class GameHomeLocationGrantedAction(
    private val activity: GameHomeActivity
) : Action<List<String?>?> {
    override fun onAction(data: List<String?>?) {
        LocationManager.requestLocation { location ->
            location ?: run {
                ChannelRegistry.methodChannel.invokeMethod("locationError", null)
                return@requestLocation
            }
            // Unlike the friendship callback, this map also carries city.
            val params = hashMapOf<String, String>(
                "longitude" to location.longitude.toString(),
                "latitude" to location.latitude.toString(),
                "city" to location.city.toString()
            )
            // relocate true sends reLocationOk and false sends locationOk, both with the same
            // three keys.
            if (activity.relocate) {
                ChannelRegistry.methodChannel.invokeMethod("reLocationOk", params)
            } else {
                ChannelRegistry.methodChannel.invokeMethod("locationOk", params)
            }
        }
    }
}
