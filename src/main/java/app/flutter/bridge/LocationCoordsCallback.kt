/*
 * Answers a Flutter result with a location fix's longitude and latitude, each sent as a string.
 */
package app.flutter.bridge

import com.baidu.location.BDLocation
import io.flutter.plugin.common.MethodChannel

internal class LocationCoordsCallback(
        val result: MethodChannel.Result,
) : (BDLocation?) -> Unit {
    override fun invoke(location: BDLocation?) {
        // A null fix sends no reply.
        location?.let {
            // Coordinates go through toString, so 121.5 arrives as "121.5".
            val data = mapOf(
                    "longitude" to it.longitude.toString(),
                    "latitude" to it.latitude.toString(),
            )
            result.success(data)
        }
    }
}
