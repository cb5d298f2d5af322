// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk.common.IMContext): runs work on the main
// thread, where the SDK answers its callbacks.
package com.tencent.imsdk.common;

import android.os.Handler;
import android.os.Looper;

public class IMContext {
    private static final IMContext INSTANCE = new IMContext();
    private Handler mainHandler;

    public static IMContext getInstance() {
        return INSTANCE;
    }

    /** Posts the task to the main looper, so it runs after the caller's current work. */
    public void runOnMainThread(Runnable runnable) {
        Handler handler;
        synchronized (this) {
            // Made on first use: a test's Robolectric run gives each test its own main looper.
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(runnable);
    }
}
