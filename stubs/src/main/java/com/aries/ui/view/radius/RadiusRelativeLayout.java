// Stand-in for AriesHoo UIWidget's RadiusRelativeLayout (JitPack only, not served): a RelativeLayout; the app sets
// its shape in layouts and through plain RelativeLayout calls only.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RadiusRelativeLayout extends RelativeLayout {
    public RadiusRelativeLayout(Context context) {
        super(context);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
