// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): the listeners of the logged-in user, set on
// TIMManager before login.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

/**
 * Holds the logged-in user's status, connection, refresh, read-receipt and revoke listeners; each
 * setter returns this for chaining, and each getter gives back what was set, or null.
 */
public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;
    private TIMRefreshListener refreshListener;
    private TIMMessageReceiptListener messageReceiptListener;
    private TIMMessageRevokedListener messageRevokedListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
        return this;
    }

    public TIMConnListener getConnectionListener() {
        return connectionListener;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public TIMUserConfig setMessageReceiptListener(TIMMessageReceiptListener listener) {
        messageReceiptListener = listener;
        return this;
    }

    public TIMMessageReceiptListener getMessageReceiptListener() {
        return messageReceiptListener;
    }

    public TIMUserConfig setMessageRevokedListener(TIMMessageRevokedListener listener) {
        messageRevokedListener = listener;
        return this;
    }

    public TIMMessageRevokedListener getMessageRevokedListener() {
        return messageRevokedListener;
    }
}
