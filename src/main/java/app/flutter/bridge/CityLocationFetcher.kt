/*
 * Starts a location request whose callback answers this fetcher's result with city and province.
 */
package app.flutter.bridge

import app.chat2.LocationManager
import io.flutter.plugin.common.MethodChannel

internal class CityLocationFetcher(
        val result: MethodChannel.Result,
) {
    fun execute() {
        LocationManager.requestLocation(CityLocationCallback(this))
    }
}
