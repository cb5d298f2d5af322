// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): told when the login is ended by the server.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
