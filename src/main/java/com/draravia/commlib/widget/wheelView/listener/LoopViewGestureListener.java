/*
 * Turns fling gestures into wheel scrolling: onFling passes only the vertical fling velocity to
 * the wheel view's scrollBy and returns true to mark the fling consumed.
 */
package com.draravia.commlib.widget.wheelView.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.draravia.commlib.widget.wheelView.view.WheelView;

/**
 *
 * WheelView手势监听类
 */
public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public LoopViewGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
