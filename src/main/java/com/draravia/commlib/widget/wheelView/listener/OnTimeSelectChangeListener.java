/*
 * Callback receiving the newly selected Date each time the selection changes.
 */
package com.draravia.commlib.widget.wheelView.listener;

import java.util.Date;

/**
 *
 * 时间选择装换监听器
 *
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
