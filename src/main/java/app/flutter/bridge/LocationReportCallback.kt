/*
 * Reports a location fix for the home fragment over the shared method channel, choosing the
 * message by the fragment's relocate flag; a missing fix shows a toast and, outside relocation,
 * sends locationError.
 */
package app.flutter.bridge

import app.common.toast.ToastUtils
import com.baidu.location.BDLocation
import com.draravia.commlib.BaseApplication

internal class LocationReportCallback(
        private val owner: LocationPermissionGranted,
) : (BDLocation?) -> Unit {
    override fun invoke(location: BDLocation?) {
        if (location != null) {
            // Coordinates and city are all sent as strings, and a null city becomes the text
            // "null" through toString.
            val locationInfo = mapOf(
                    "longitude" to location.longitude.toString(),
                    "latitude" to location.latitude.toString(),
                    "city" to location.city.toString(),
                    "code" to owner.owner.locationCode,
            )
            // The same map goes to Flutter either way; only the method name differs between a
            // relocate and a first locate.
            if (owner.owner.relocate) {
                ChannelRegistry.methodChannel.invokeMethod(
                        "reLocationOk",
                        locationInfo,
                )
            } else {
                ChannelRegistry.methodChannel.invokeMethod("locationOk", locationInfo)
            }
        } else {
            ToastUtils.show(BaseApplication.getContext(), "定位获取失败，请检查定位是否开启")
            // A failed relocate only shows the toast; Flutter hears an error only on a normal
            // locate.
            if (!owner.owner.relocate) {
                ChannelRegistry.methodChannel.invokeMethod(
                        "locationError",
                        mapOf("code" to owner.owner.locationCode),
                )
            }
        }
    }
}
