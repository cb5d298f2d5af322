// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): utils.ScreenUtil, dp to px.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class ScreenUtil {

    /** Rounded to the nearest pixel, e.g. 5dp is 10px at density 2. */
    public static int getPxByDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
