// Stand-in for HeyTap (OPPO) push's manager (not served; it needs the HeyTap push service of an
// OPPO/OnePlus phone).
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Push is supported only where that service is installed; registering without it answers an error
 * code and no registration id, on the main thread.
 */
public class HeytapPushManager {
    private static final String[] PUSH_SERVICES = {"com.heytap.mcs", "com.coloros.mcs"};
    private static final int ERROR_NOT_SUPPORTED = -2;
    private static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static Context context;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        HeytapPushManager.context = context.getApplicationContext();
    }

    public static boolean isSupportPush() {
        if (context == null) {
            return false;
        }
        for (String service : PUSH_SERVICES) {
            try {
                context.getPackageManager().getPackageInfo(service, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // try the next name of the service
            }
        }
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        // with the service present, HeyTap's push servers are still out of reach from here
        int code = isSupportPush() ? ERROR_SERVICE_UNAVAILABLE : ERROR_NOT_SUPPORTED;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(code, null));
    }
}
