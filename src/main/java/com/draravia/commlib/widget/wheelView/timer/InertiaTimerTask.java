/*
 * Drives a wheel view's fling one tick per run. Each run moves the scroll offset by a hundredth of
 * the current velocity, decays the velocity by 20 toward zero and posts message 1000 to the
 * wheel's handler. The first run clamps the starting velocity to ±2000. The fling ends once the
 * speed is 20 or less, which cancels the scheduled future and posts message 2000 instead. When the
 * wheel does not loop, the offset is held between the first and last items.
 */
package com.draravia.commlib.widget.wheelView.timer;

import com.draravia.commlib.widget.wheelView.view.WheelView;

import java.util.TimerTask;

/**
 * 实现惯性滚动相关的工具类
 *
 */
public final class InertiaTimerTask extends TimerTask {
    /**
     * Starts at Integer.MAX_VALUE as a marker that the first run has not yet clamped the starting
     * velocity.
     */
    public float mCurrentVelocityY;
    public final float mFirstVelocityY;
    public final WheelView mWheelView;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // Example: a fling at -3500 starts at -2000, while one at 800 keeps 800.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                if (mFirstVelocityY > 0.0F) {
                    mCurrentVelocityY = 2000F;
                } else {
                    mCurrentVelocityY = -2000F;
                }
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        // The fling is over at 20 or less; a bounce at a bound leaves ±20 here, so it also ends on
        // the run after it.
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // The cast truncates, e.g. 1980 gives dy 19, and the offset moves against the velocity's
        // sign.
        int dy = (int) (mCurrentVelocityY / 100F);
        WheelView wheelView = mWheelView;
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);

        // 滑动未循环时要区分是否到最大值，大于最大值直接停止计算，复位到最大值
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // 未循环情况下，只滚动小于四分之一行的距离
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                // Within a quarter item of the top bound, top becomes the offset before this step,
                // so a step toward the top is undone below.
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            // Hitting a bound pins the offset there and sets a speed of ±40, which the decay turns
            // into ±20 so the next run stops.
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }

        // Posted after every step that moved the wheel.
        mWheelView.getHandler().sendEmptyMessage(1000);
    }

}
