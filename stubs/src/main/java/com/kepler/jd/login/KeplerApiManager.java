// Stand-in for JD Kepler's entry (the Kepler SDK ships from JD and needs the JD app): a page
// opens in the JD app, and without that app the request ends with the "not installed" status.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final String JD_APP = "com.jingdong.app.mall";
    private static final int STATUS_NOT_INSTALLED = 3;
    private static final int STATUS_ERROR = 2;

    private static final KeplerApiManager WEB_VIEW_SERVICE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public KelperTask openAppWebViewPage(Activity activity, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(JD_APP, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // with the JD app present, its private open protocol is still not spoken here
        int status = installed ? STATUS_ERROR : STATUS_NOT_INSTALLED;
        String message = installed ? "JD open protocol not available" : "JD app not installed";
        new Handler(Looper.getMainLooper()).post(() -> action.onStatus(status, message));
        return new KelperTask(url);
    }
}
