/*
 * Object for a WebView JavaScript interface. It holds its context through a weak reference so that
 * the bridge does not keep an Activity alive.
 */
package app.chat.send;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

public class JsBridge {
    public final WeakReference<Context> contextRef;
    public Object payload;

    public JsBridge(Context context, Object payload) {
        this.contextRef = new WeakReference<>(context);
        this.payload = payload;
    }

    public Activity getActivity() {
        Context lContext = contextRef.get();
        // Returns null once the context has been collected, or when the context is not an Activity
        // (for example an application context).
        if (lContext != null && lContext instanceof Activity) {
            return (Activity) lContext;
        } else {
            return null;
        }
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * The annotation makes this method callable from page script. The argument is ignored and each
     * call returns "ok".
     */
    @JavascriptInterface
    public String command(String args) {
        return "ok";
    }
}
