/*
 * Receives each new Firebase Cloud Messaging token, logs it, then stores it in PushTokenManager
 * and reports it.
 */
package com.draravia.fruit.im.thirdpush;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.common.DemoLog;
import app.core.main.chat.push.PushTokenManager;

public class GoogleFCMMsgService  extends FirebaseMessagingService {
    public final String tag = GoogleFCMMsgService.class.getSimpleName();

    public GoogleFCMMsgService( ) {
    }

    @Override
    public void onNewToken(String token) {
        // Runs the base service handling before the token is logged and handed on.
        super.onNewToken(token);
        DemoLog.i(tag, "google fcm onNewToken : " + token);
        PushTokenManager.getInstance().setToken(token);
        PushTokenManager.getInstance().reportToken();
    }
}
