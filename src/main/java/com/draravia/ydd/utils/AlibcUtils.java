/*
 * Builds a view intent for url. With OpenType.Native it is narrowed to the Taobao package only
 * when that package can handle it; otherwise the system picks any app for the URL. A null activity
 * or url does nothing.
 */
package com.draravia.ydd.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.model.OpenType;

/**
 * Opens Taobao goods pages: in the Taobao app (OpenType.Native) when it is installed, else in the
 * browser.
 */
public class AlibcUtils {

    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    public void openUrl(Activity activity, String url, OpenType openType) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (openType == OpenType.Native) {
            Intent app = new Intent(intent).setPackage(TAOBAO_PACKAGE);
            // Checking resolution first means a missing Taobao app falls back to the unrestricted
            // intent instead of failing.
            if (app.resolveActivity(activity.getPackageManager()) != null) {
                intent = app;
            }
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
