/*
 * Single-method callback interface that is handed a View through customLayout.
 */
package com.draravia.commlib.widget.wheelView.listener;

import android.view.View;

/**
 *
 * 自定义布局监听器
 *
 */

public interface CustomListener {

    void customLayout(View v);
}
