/*
 * Callback receiving the chosen Date together with the View involved.
 */
package com.draravia.commlib.widget.wheelView.listener;

import android.view.View;

import java.util.Date;

/**
 *
 * 时间选择监听器
 *
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
