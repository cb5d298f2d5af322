// Stand-in for FlutterBoost 1.x's com.idlefish.flutterboost.interfaces.INativeRouter: the app's router
// that FlutterBoost asks to open a page (native or another Flutter container) when a Dart page opens one.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}
