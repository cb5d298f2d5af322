// Stand-in for Tencent TRTC's video view (com.tencent.rtmp.ui.TXCloudVideoView): a plain
// FrameLayout; no video is drawn (the stand-in has no camera and no remote video).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
