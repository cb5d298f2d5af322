// Stand-in for AriesHoo UIWidget's RadiusTextView (JitPack only, not served): a TextView; the app sets
// its shape in layouts and through plain TextView calls only.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadiusTextView extends TextView {
    public RadiusTextView(Context context) {
        super(context);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
