// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: utils.NetWorkUtils,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.utils;

/**
 * Whether the IM SDK is connected, kept by TUIKit's connection listener.
 */
public class NetWorkUtils {
    public static boolean sIMSDKConnected;
}
