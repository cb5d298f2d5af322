/*
 * Single-method callback reporting a dismissal with an untyped Object argument.
 */
package com.draravia.commlib.widget.wheelView.listener;

/**
 * PopupWindow dismiss 回调
 *
 */
public interface OnDismissListener {
    void onDismiss(Object object);
}
