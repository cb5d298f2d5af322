/*
 * Takes the MiPush command result and passes the kept registration id to PushTokenManager to store
 * and report.
 */
package com.draravia.fruit.im.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.core.main.chat.push.PushTokenManager;

import java.util.List;

public class XiaomiMsgReceiver extends PushMessageReceiver {

    public String mRegId;
    public static final String TAG = "XiaomiMsgReceiver";

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // mRegId changes only for a register command with result code 0; otherwise the token
            // set and reported below is whatever mRegId already held, null on a fresh receiver.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
        PushTokenManager.getInstance().setToken(mRegId);
        PushTokenManager.getInstance().reportToken();
    }
}
