// Stand-in for Xiaomi MiPush's client (the MiPush jar ships from Xiaomi and registers through
// Xiaomi's push servers; not served).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

/**
 * Those servers are out of reach here, so registration answers what a phone without the service
 * gets: a "register" result with the service-unavailable code and no id, broadcast to the app's
 * PushMessageReceiver.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    private static final long ERROR_SERVICE_UNAVAILABLE = 70000001L;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.<String>emptyList(), ERROR_SERVICE_UNAVAILABLE);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
        context.sendBroadcast(intent);
    }
}
