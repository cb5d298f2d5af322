// Stand-in for UMeng share's share builder (com.umeng.umsdk:share-core is not served).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Sharing goes through the WeChat/QQ apps, which a run here has not: share() starts and is answered
 * "cancelled" on the main thread.
 */
public class ShareAction {
    private final Activity activity;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        UMShareListener listener = callback;
        SHARE_MEDIA target = platform;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (media == null) {
                listener.onError(target, new IllegalStateException("nothing to share"));
                return;
            }
            listener.onStart(target);
            main.post(() -> listener.onCancel(target));
        });
    }
}
