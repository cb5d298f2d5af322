/*
 * Gives an Activity's window a solid white status bar. The translucent flag is cleared and
 * system-bar backgrounds are enabled, because setStatusBarColor takes effect only under those
 * flags. On Android 6.0 or later the light-status-bar bit is added, which makes the icons dark.
 */
package lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Gives a screen a white status bar with dark icons, the look of the app's other pages. */
public class StatusBarUtils {

    public static void setup(Context context) {
        // Other contexts give no window to change, so the call does nothing for them.
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // OR-ing keeps whatever visibility flags the decor view already had.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
