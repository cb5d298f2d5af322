// Stand-in for Firebase Cloud Messaging's service base (firebase-messaging needs AndroidX and
// Google Play services). Play services would call onNewToken; without them no token arrives.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** Called with a new registration token; subclasses take it over. */
    public void onNewToken(String token) {
        android.util.Log.d("FirebaseMessaging", "new token");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
