/*
 * Callback receiving three option indices whenever the option selection changes.
 */
package com.draravia.commlib.widget.wheelView.listener;

/**
 * Option选择后监听器
 *
 */

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
