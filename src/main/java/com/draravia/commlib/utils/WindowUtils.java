package com.draravia.commlib.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up shared by the screens.
 */
public class WindowUtils {

    /**
     * The screen's content is resized, not covered, by the soft keyboard, which stays hidden until
     * an input is tapped.
     */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
