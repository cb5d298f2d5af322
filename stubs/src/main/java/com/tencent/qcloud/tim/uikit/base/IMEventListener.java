// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: base.IMEventListener,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

/**
 * Told by TUIKit when the IM login is ended or the connection drops. The base methods log the
 * event.
 */
public class IMEventListener {
    private static final String TAG = "IMEventListener";

    /** Another device logged in with the same user. */
    public void onForceOffline() {
        TUIKitLog.i(TAG, "onForceOffline");
    }

    /** The user sig of the login has expired; a new login is needed. */
    public void onUserSigExpired() {
        TUIKitLog.i(TAG, "onUserSigExpired");
    }

    public void onDisconnected(int code, String desc) {
        TUIKitLog.i(TAG, "onDisconnected code:" + code + " desc:" + desc);
    }
}
