/*
 * Handles each result for LocationManager: it stops the client and records the time and the fix.
 * It then calls every queued callback with the fix when it is valid, or with null otherwise, and
 * empties the queue.
 */
package app.chat2

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient

class LocationReceiver(private val client: LocationClient) : BDAbstractLocationListener() {
    override fun onReceiveLocation(location: BDLocation?) {
        client.stop()
        LocationManager.setLastLocationTime(System.currentTimeMillis())
        LocationManager.setLastLocation(location)
        if (LocationManager.hasValidLocation()) {
            LocationManager.getCallbacks().forEach {
                it.invoke(LocationManager.getLastLocation())
            }
        } else {
            LocationManager.getCallbacks().forEach {
                it.invoke(null)
            }
        }
        // The queue is emptied only after every callback has run.
        LocationManager.getCallbacks().clear()
    }
}
