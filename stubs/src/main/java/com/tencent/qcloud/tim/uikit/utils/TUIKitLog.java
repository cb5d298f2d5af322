// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: utils.TUIKitLog,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

/**
 * The kit's log, written to android.util.Log under a "TUIKit-" tag prefix.
 */
public class TUIKitLog {
    private static final String PREFIX = "TUIKit-";

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
