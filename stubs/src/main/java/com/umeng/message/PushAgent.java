// Stand-in for UMeng push (com.umeng.umsdk:push needs its native libraries and UMeng's push
// service): the app start is counted here instead of being sent to UMeng.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;

    private int appStarts;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public synchronized void onAppStart() {
        appStarts++;
        Log.i("PushAgent", "app start " + appStarts + " (no UMeng push service here)");
    }
}
