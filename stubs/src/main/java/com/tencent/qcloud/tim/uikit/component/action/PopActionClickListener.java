// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): a popup menu entry's action.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
