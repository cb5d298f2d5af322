// Stand-in for vivo push's client (not served; it needs the vivo push service of a vivo phone).
// Without that service turnOnPush answers "system not supported" on the main thread.
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    private static final String VIVO_PUSH_SERVICE = "com.vivo.pushservice";
    private static final int STATE_NOT_SUPPORTED = 101;
    private static final int STATE_SERVICE_UNAVAILABLE = 1003;
    private static final int STATE_NOT_INITIALIZED = 1001;

    private static PushClient instance;

    private final Context context;
    private boolean initialized;
    private boolean supported;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        try {
            context.getPackageManager().getPackageInfo(VIVO_PUSH_SERVICE, 0);
            supported = true;
        } catch (PackageManager.NameNotFoundException e) {
            supported = false;
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        // with the vivo service present, its push servers are still out of reach from here
        int state = !initialized ? STATE_NOT_INITIALIZED : !supported ? STATE_NOT_SUPPORTED : STATE_SERVICE_UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
    }
}
