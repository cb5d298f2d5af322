// Stand-in for FlutterBoost 1.x's container activity (com.idlefish.flutterboost.containers.BoostFlutterActivity):
// no Flutter view; a support activity whose page is a text naming the route (container url) and its params.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends FragmentActivity {
    protected static final String EXTRA_URL = "url";
    protected static final String EXTRA_PARAMS = "params";

    public enum BackgroundMode { opaque, transparent }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getBackgroundMode() == BackgroundMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(routePage(this, getContainerUrl(), getContainerUrlParams()));
    }

    /** The route of the Flutter page; by default the "url" extra. */
    public String getContainerUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        return url == null ? "" : url;
    }

    /** The params the Flutter page is opened with; by default the "params" extra. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    protected BackgroundMode getBackgroundMode() {
        return BackgroundMode.opaque;
    }

    /** The plain page that stands where the Flutter page would be drawn. */
    static TextView routePage(Context context, String url, Map<String, Object> params) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(params == null || params.isEmpty() ? url : url + "\n" + params);
        return page;
    }
}
