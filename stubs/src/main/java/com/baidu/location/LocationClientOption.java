// Stand-in for Baidu location's request options (BaiduMapSDK_Location is not served): whether the
// result carries the address (province, city).
package com.baidu.location;

public class LocationClientOption {
    public boolean isNeedAddress;
}
