// Stand-in for Baidu location's client (BaiduMapSDK_Location is not served; it needs native code,
// a device fix and Baidu's service).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * It answers what a phone without a fix gets: a result with the "no fix" type and no address. The
 * system property ydd.location = "lat,lng,province,city" gives it a position instead, reported as
 * a network fix.
 */
public class LocationClient {
    /** Location types: a network fix, and no basis for a fix (no GPS, no cell or Wi-Fi data). */
    private static final int TYPE_NETWORK_LOCATION = 161;
    private static final int TYPE_CRITERIA_EXCEPTION = 62;
    /** The coordinates a result without a fix carries. */
    private static final double NO_COORDINATE = Double.MIN_VALUE;
    private static final String SETTING = "ydd.location";

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption locOption = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption locOption) {
        this.locOption = locOption;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(this::deliver);
    }

    public void stop() {
        started = false;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = locate();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation locate() {
        String setting = System.getProperty(SETTING);
        if (setting != null) {
            String[] parts = setting.split(",", -1);
            if (parts.length == 4) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    boolean address = locOption != null && locOption.isNeedAddress;
                    return new BDLocation(TYPE_NETWORK_LOCATION, lat, lng,
                            address ? parts[2].trim() : null, address ? parts[3].trim() : null);
                } catch (NumberFormatException ignored) {
                    // an unreadable setting is no position
                }
            }
        }
        return new BDLocation(TYPE_CRITERIA_EXCEPTION, NO_COORDINATE, NO_COORDINATE, null, null);
    }
}
