// Stand-in for FlutterBoost 1.x's com.idlefish.flutterboost.Platform: what the app hands to
// FlutterBoost.init (built by FlutterBoost.ConfigBuilder): its Application and how to open a page.
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public abstract class Platform {
    public abstract Application getApplication();

    public abstract void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}
