// Stand-in for FlutterBoost 1.x's container fragment (com.idlefish.flutterboost.containers.FlutterFragment):
// no Flutter view; a support fragment whose page is a text naming the route (container url) and its params.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {
    protected static final String ARG_URL = "url";
    protected static final String ARG_PARAMS = "params";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return BoostFlutterActivity.routePage(getContext(), getContainerUrl(), getContainerUrlParams());
    }

    /** The route of the Flutter page; by default the "url" argument. */
    public String getContainerUrl() {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(ARG_URL);
        return url == null ? "" : url;
    }

    /** The params the Flutter page is opened with; by default the "params" argument. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        Bundle args = getArguments();
        Serializable params = args == null ? null : args.getSerializable(ARG_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }
}
