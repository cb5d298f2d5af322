// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: base.ITitleBarLayout,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.base;

/**
 * The title bar's positions.
 */
public interface ITitleBarLayout {
    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setTitle(String title, POSITION position);
}
