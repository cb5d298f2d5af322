/*
 * Device and screen helpers: HTML text, density and screen size, phone ids, version code and
 * hiding the soft keyboard. The getImei and getOaid forms without a context use the application
 * context from AppContextHolder.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.manager.AppContextHolder;

public class DeviceUtils {

    public static Spanned fromHtml(String html) {
        // Null html is read as empty text, so a Spanned comes back for any input.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        // Reads the system resources, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The device id of the phone; null when the device has none. Throws SecurityException without
     * the phone-state permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A phone with no telephony service gives a null manager, so null is returned instead of a
        // device id.
        return tm == null ? null : tm.getDeviceId();
    }

    public static String getImei() {
        return getImei(AppContextHolder.getInstance().getContext());
    }

    /** Used where the OAID service gave none: the device's Android id. */
    @SuppressLint("HardwareIds")
    public static String getOaid(Context context) {
        // The Android id is read from the secure settings, so no runtime permission is needed.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOaid() {
        return getOaid(AppContextHolder.getInstance().getContext());
    }

    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package details, because only the version code is read; a
            // failed lookup gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token names the window whose keyboard is hidden; flags 0 set no
            // conditions on hiding.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still belongs to the activity's window, so that
        // window's keyboard is hidden.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }
}
