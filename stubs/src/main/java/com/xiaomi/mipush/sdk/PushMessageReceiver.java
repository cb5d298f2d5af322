// Stand-in for Xiaomi MiPush's receiver base (not served). MiPushClient's results arrive as the
// broadcast com.xiaomi.mipush.RECEIVE_MESSAGE, which the app's subclass receives (manifest entry).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "key_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_COMMAND);
        if (message instanceof MiPushCommandMessage
                && MiPushClient.COMMAND_REGISTER.equals(((MiPushCommandMessage) message).getCommand())) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        }
    }

    /** The answer to MiPushClient.registerPush; subclasses take it over. */
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d("MiPush", "register result " + message.getResultCode());
    }
}
