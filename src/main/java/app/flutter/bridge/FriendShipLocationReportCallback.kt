/*
 * Reports a location fix to Flutter. A null fix sends locationError with no arguments; otherwise
 * locationOk gets longitude and latitude.
 */
package app.flutter.bridge

import com.baidu.location.BDLocation

internal object FriendShipLocationReportCallback : Function1<BDLocation?, Unit> {
    private fun reportLocation(location: BDLocation?) {
        location ?: run {
            ChannelRegistry.methodChannel.invokeMethod("locationError", null)
            return
        }
        // Coordinates are sent as strings, for example 116.4 becomes "116.4".
        val params = hashMapOf<String, String>(
            "longitude" to location.longitude.toString(),
            "latitude" to location.latitude.toString()
        )
        ChannelRegistry.methodChannel.invokeMethod("locationOk", params)
    }

    override fun invoke(p1: BDLocation?) {
        reportLocation(p1)
    }
}
