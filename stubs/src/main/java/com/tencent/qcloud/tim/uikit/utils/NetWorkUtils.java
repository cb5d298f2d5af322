// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): utils.NetWorkUtils, whether
// the IM SDK is connected, kept by TUIKit's connection listener.
package com.tencent.qcloud.tim.uikit.utils;

public class NetWorkUtils {
    public static boolean sIMSDKConnected;
}
