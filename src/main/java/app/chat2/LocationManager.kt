/*
 * Shares one Baidu fix across callers. requestLocation answers at once from a valid fix that is
 * under a minute old; otherwise it queues the callback, clears the cached fix and starts the
 * lazily built client. LocationReceiver later stops the client, stamps the time, stores the fix
 * and drains the queue. A null lastLocation within that minute therefore marks a request still in
 * flight.
 */
package app.chat2

import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

/**
 * 定位工具类
 */
object LocationManager {

    private var lastLocationTime: Long = 0//上次定位的时间
    private var lastLocation: BDLocation? = null//上次定位结果
    /**
     * This is a set, so registering the same lambda twice before a fix arrives invokes it only
     * once.
     */
    private var callbacks: MutableSet<((BDLocation?) -> Unit)> = mutableSetOf()//定位回调

    private val clientOption = LocationClientOption().apply {
        isNeedAddress = true
    }
    private val clientLazy = lazy(LocationClientFactory)

    private fun getClient() = clientLazy.value
    internal fun getCallbacks() = callbacks
    internal fun getLastLocation() = lastLocation
    private fun getLastLocationTime() = lastLocationTime
    internal fun getClientOption() = clientOption

    internal fun setLastLocationTime(lastLocationTime: Long) {
        LocationManager.lastLocationTime = lastLocationTime
    }

    internal fun setLastLocation(lastLocation: BDLocation?) {
        LocationManager.lastLocation = lastLocation
    }

    /**
     * Only locType 61 or 161 counts as valid; a null fix never does.
     */
    internal fun hasValidLocation() = getLastLocation()?.locType == 61 || getLastLocation()?.locType == 161

    /**
     * 功能:获取用户的经纬度
     */
    fun requestLocation(callBack: ((BDLocation?) -> Unit)) {
        if (System.currentTimeMillis() - getLastLocationTime() < 60 * 1000) {//最近时间小于1分钟
            if (getLastLocation() == null) {//暂未返回
                getCallbacks().add(callBack)
            } else {
                if (hasValidLocation()){//有效信息 直接用
                    callBack.invoke(getLastLocation())
                }else{//无效信息 重新获取
                    setLastLocation(null)
                    getCallbacks().add(callBack)
                    getClient().start()
                }
            }
        } else {
            setLastLocation(null)
            getCallbacks().add(callBack)
            getClient().start()
        }
    }
}
