package app.common.toast;

import android.content.Context;

import app.common.manager.AppContextHolder;

/**
 * Short toasts that need no context: they use the application's (see AppContextHolder).
 * The other names are the same toast under the names the callers use.
 */
public class ToastHelper {

    public static void show(CharSequence text) {
        ToastUtils.show(AppContextHolder.getInstance().getContext(), text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        showRes(resId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showFailToast(int resId) {
        showRes(resId);
    }

    public static void showRes(int resId) {
        Context context = AppContextHolder.getInstance().getContext();
        ToastUtils.show(context, context.getString(resId));
    }
}
