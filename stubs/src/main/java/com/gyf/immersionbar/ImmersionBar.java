// Stand-in for ImmersionBar 3.x (com.gyf.immersionbar is not served here).
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The screen is drawn under the status bar, the bar gets its colour and light or dark icons, and
 * the title bar is moved down by the bar's height so that it stays below it.
 */
public final class ImmersionBar {
    /** Each screen's settings, so that a later call starts from the earlier ones. */
    private static final Map<Activity, Settings> SETTINGS = new WeakHashMap<>();
    /** The title bars already moved below the status bar. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private static final class Settings {
        int titleBarId = View.NO_ID;
        int statusBarColorRes;
        boolean statusBarDarkFont;
        boolean keyboardEnable;
        boolean navigationBarDarkIcon;
    }

    private final Activity activity;
    private final Settings settings;

    private ImmersionBar(Activity activity, Settings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public static synchronized ImmersionBar with(Activity activity) {
        Settings settings = SETTINGS.get(activity);
        if (settings == null) {
            settings = new Settings();
            SETTINGS.put(activity, settings);
        }
        return new ImmersionBar(activity, settings);
    }

    public ImmersionBar titleBar(int viewId) {
        settings.titleBarId = viewId;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        settings.statusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        settings.statusBarDarkFont = darkFont;
        return this;
    }

    /** The soft keyboard resizes the screen instead of covering its input fields. */
    public ImmersionBar keyboardEnable(boolean enable) {
        settings.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        settings.navigationBarDarkIcon = darkIcon;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (settings.statusBarColorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, settings.statusBarColorRes));
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (settings.statusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (settings.navigationBarDarkIcon) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (settings.keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View titleBar = settings.titleBarId == View.NO_ID ? null : activity.findViewById(settings.titleBarId);
        if (titleBar != null && PADDED.put(titleBar, Boolean.TRUE) == null) {
            int statusBarHeight = statusBarHeight(activity.getResources());
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
                titleBar.getLayoutParams().height += statusBarHeight;
                titleBar.requestLayout();
            }
        }
    }

    private static int statusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
