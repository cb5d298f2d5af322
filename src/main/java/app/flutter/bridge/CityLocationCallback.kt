/*
 * Receives a location fix and answers the fetcher's Flutter result with the city and province
 * names.
 */
package app.flutter.bridge

import com.baidu.location.BDLocation

internal class CityLocationCallback(
        private val fetcher: CityLocationFetcher,
) : (BDLocation?) -> Unit {
    override fun invoke(location: BDLocation?) {
        // A null location sends no reply, leaving the Flutter call unanswered.
        location?.let {
            val data =
                    mutableMapOf(
                            "city" to it.city,
                            "province" to it.province,
                    )
            fetcher.result.success(data)
        }
    }
}
