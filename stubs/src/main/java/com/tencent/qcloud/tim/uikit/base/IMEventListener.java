// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): base.IMEventListener, told by
// TUIKit when the IM login is ended or the connection drops. The base methods log the event.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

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
