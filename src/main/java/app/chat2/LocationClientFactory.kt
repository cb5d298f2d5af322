/*
 * Lazy initializer for LocationManager's client: it is built once on the app instance and gets the
 * shared option and a LocationReceiver bound to itself.
 */
package app.chat2

import com.baidu.location.LocationClient
import com.draravia.ydd.YddApp

internal object LocationClientFactory : () -> LocationClient {
    override fun invoke(): LocationClient = LocationClient(YddApp.getInstance()).apply {
        registerLocationListener(LocationReceiver(this))
        locOption = LocationManager.getClientOption()
    }
}
