/*
 * Converts between dp and pixels with the display density, adding 0.5 before the int cast to
 * round: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
 */
package app.common.util;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
