// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): base.ITitleBarLayout, the
// title bar's positions.
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setTitle(String title, POSITION position);
}
