// Stand-in for Baidu location's result listener (BaiduMapSDK_Location is not served).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
