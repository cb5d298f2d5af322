/*
 * Opens a file link from a web view with a view intent to whatever app the system picks, instead
 * of downloading inside the page.
 */
package com.draravia.commlib.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.draravia.commlib.BaseApplication;

/**
 * Hands a file link clicked in a web page to the system (browser or download manager).
 */
public class MyWebViewDownLoadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the activity is started from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
