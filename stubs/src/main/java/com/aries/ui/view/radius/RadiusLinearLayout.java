// Stand-in for AriesHoo UIWidget's RadiusLinearLayout (JitPack only, not served): a LinearLayout; the app sets
// its shape in layouts and through plain LinearLayout calls only.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {
    public RadiusLinearLayout(Context context) {
        super(context);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
