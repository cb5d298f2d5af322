/*
 * Handles two vivo push callbacks: a notification click is only logged with its message id and
 * skip content, while a new registration id is stored as the push token and then reported.
 */
package com.draravia.fruit.im.push;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import app.core.main.chat.push.PushTokenManager;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    public static final String TAG = PushMessageReceiverImpl.class.getSimpleName() + "-vivo-";

    /**
     * 通知点击回调
     * @param context 应用上下文
     * @param upsNotificationMessage 传递的消息内容
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        String customContentString = upsNotificationMessage.getSkipContent();
        String notifyString = "通知点击 msgId " + upsNotificationMessage.getMsgId() + " ;customContent=" + customContentString;
        Log.d(TAG, notifyString);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        Log.d(TAG, responseString);
        // Stores the id first and reports second, the same order the other push receivers use for
        // their tokens.
        PushTokenManager.getInstance().setToken(regId);
        PushTokenManager.getInstance().reportToken();
    }
}
