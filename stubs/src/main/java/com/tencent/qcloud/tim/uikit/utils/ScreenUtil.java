// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: utils.ScreenUtil,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

/**
 * Dp to px.
 */
public class ScreenUtil {

    /** Rounded to the nearest pixel, e.g. 5dp is 10px at density 2. */
    public static int getPxByDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
