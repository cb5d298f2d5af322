// Stand-in for Huawei HMS's push service base (needs HMS Core; not served). HMS Core would call
// onNewToken; without it no token arrives.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    /** Called with a new push token; subclasses take it over. */
    public void onNewToken(String token) {
        android.util.Log.d("HmsMessageService", "new token");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
