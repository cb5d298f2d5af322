// Stand-in for UMeng share's sign-in entry (com.umeng.umsdk:share-core is not served).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sign-in goes through the WeChat/QQ apps and UMeng's service, which a run here has not: every
 * request starts and is then answered "cancelled" on the main thread, and no platform is ever
 * authorised.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Requests waiting for the platform app's answer, which never comes here. */
    private final List<Pending> pending = new ArrayList<>();

    private static final class Pending {
        final SHARE_MEDIA platform;
        final int action;
        final UMAuthListener listener;

        Pending(SHARE_MEDIA platform, int action, UMAuthListener listener) {
            this.platform = platform;
            this.action = action;
            this.listener = listener;
        }
    }

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(platform, ACTION_GET_PROFILE, listener);
    }

    /** No platform app hands back a grant here, so nothing is ever authorised. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Nothing is stored for any platform, so the deletion completes with no data. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            main.post(() -> listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap()));
        }
    }

    /** A result that reaches the screen while a request waits ends that request as cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        cancelPending();
    }

    private void request(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        synchronized (pending) {
            pending.add(new Pending(platform, action, listener));
        }
        main.post(() -> {
            listener.onStart(platform);
            // no WeChat/QQ app answers: the request comes back as the user's cancel
            main.post(this::cancelPending);
        });
    }

    private void cancelPending() {
        List<Pending> done;
        synchronized (pending) {
            done = new ArrayList<>(pending);
            pending.clear();
        }
        for (Pending p : done) {
            p.listener.onCancel(p.platform, p.action);
        }
    }
}
