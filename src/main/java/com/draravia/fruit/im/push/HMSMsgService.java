/*
 * Receives each new token from the HMS push service, stores it in PushTokenManager, then reports
 * it.
 */
package com.draravia.fruit.im.push;

import com.huawei.hms.push.HmsMessageService;

import app.core.main.chat.push.PushTokenManager;

public class HMSMsgService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        PushTokenManager.getInstance().setToken(token);
        PushTokenManager.getInstance().reportToken();
    }
}
