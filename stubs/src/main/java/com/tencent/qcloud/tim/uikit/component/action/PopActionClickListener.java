// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: component.action.PopActionClickListener,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.component.action;

/**
 * A popup menu entry's action.
 */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
