/*
 * Shows a short toast with the application context of the given one, on the main thread: called
 * there it shows at once, otherwise it is posted to the main looper through MAIN.
 */
package app.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts shown with the caller's context, from any thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text) {
        // Falls back to the given context itself when it has no application context.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
