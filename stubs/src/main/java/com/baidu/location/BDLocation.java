// Stand-in for Baidu location's result (BaiduMapSDK_Location is not served; it needs native code,
// a device fix and Baidu's service): coordinates, address parts and the location type.
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, String province, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
