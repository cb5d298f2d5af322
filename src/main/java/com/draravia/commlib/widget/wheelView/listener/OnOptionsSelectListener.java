/*
 * Callback receiving the three selected option indices plus the View involved.
 */
package com.draravia.commlib.widget.wheelView.listener;

import android.view.View;

/**
 *
 * Option选择监听器，带有返回View
 *
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
