package common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Prepares the screen that is about to host a WebView with H5 games and video: the window is
 * hardware accelerated, which must be set before the WebView is built.
 */
public class ActivityHelper {

    public static void init(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}
