// Stand-in for the ISNav image picker's entry (com.yuyh.imgsel is not served).
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/**
 * Opens the picker screen (ui.ISListActivity, a manifest entry) for a result; the picked paths
 * come back in the "result" string list.
 */
public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** source: the Activity or Fragment (support or platform) that gets the result. */
    public void toListActivity(Object source, ISListConfig config, int reqCode) {
        if (source instanceof Activity) {
            ((Activity) source).startActivityForResult(intent((Context) source, config), reqCode);
        } else if (source instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) source;
            f.startActivityForResult(intent(f.getActivity(), config), reqCode);
        } else if (source instanceof android.app.Fragment) {
            android.app.Fragment f = (android.app.Fragment) source;
            f.startActivityForResult(intent(f.getActivity(), config), reqCode);
        } else {
            throw new IllegalArgumentException("source must be an Activity or a Fragment: " + source);
        }
    }

    private static Intent intent(Context context, ISListConfig config) {
        return new Intent(context, ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config);
    }
}
