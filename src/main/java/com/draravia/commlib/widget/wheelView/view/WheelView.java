/*
 * Keeps the wheel's position as initPosition plus an offset of totalScrollY pixels, and both
 * onDraw and getCurrentItem find the centre item by dividing that offset by itemHeight. Drags in
 * onTouchEvent add to totalScrollY directly. Flings go through the GestureDetector to
 * LoopViewGestureListener, and scrollBy runs an InertiaTimerTask on the single-thread executor.
 * Background steps change totalScrollY and post to the main-thread handler, which redraws, starts
 * smoothScroll or reports the selection. future holds the running task, and scrollBy and
 * smoothScroll each cancel it before they schedule another.
 */
package com.draravia.commlib.widget.wheelView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.draravia.commlib.widget.wheelView.interfaces.IPickerViewData;
import com.draravia.commlib.widget.wheelView.listener.LoopViewGestureListener;
import com.draravia.commlib.widget.wheelView.listener.OnItemSelectedListener;
import com.draravia.commlib.widget.wheelView.timer.InertiaTimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel picker: the items scroll past a centre row, the item that rests there is the
 * selected one. A drag moves the wheel, a fling keeps it turning (InertiaTimerTask), and it always
 * comes to rest on an item. Without loop the wheel stops at its first and last item.
 */
public class WheelView extends View {

    /** Redraw; sent on every inertia step. */
    private static final int WHAT_INVALIDATE = 1000;
    /** The fling has run out: settle on the nearest item. */
    private static final int WHAT_SMOOTH_SCROLL = 2000;
    /** The wheel rests on an item: tell the listener. */
    private static final int WHAT_ITEM_SELECTED = 3000;
    /**
     * onDraw draws one extra row beyond these on each side, so items slide into view without a
     * gap.
     */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Bound to the main looper, so messages sent from executor threads do their view work on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_INVALIDATE) {
                invalidate();
            } else if (msg.what == WHAT_SMOOTH_SCROLL) {
                smoothScroll();
            } else if (msg.what == WHAT_ITEM_SELECTED && onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(getCurrentItem());
            }
        }
    };
    /** Its thread ends once the wheel is idle, so wheels that are gone keep none. */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private ScheduledFuture<?> future;
    private OnItemSelectedListener onItemSelectedListener;
    private List<?> items = new ArrayList<>();
    private boolean loop;
    private int initPosition;
    private float itemHeight;
    /**
     * Written by executor tasks and read by the UI thread while drawing; volatile makes each write
     * visible to the other thread.
     */
    private volatile float totalScrollY;
    /**
     * Raw screen Y of the previous touch event, so each ACTION_MOVE adds only the distance moved
     * since the last one.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#AAAAAA"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        // 16 sp at density 3 is 48 px, which gives 115.2 px rows and a measured height of 806 px
        // for 7 rows.
        itemHeight = textSize * 2.4f;
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
    }

    /** The items; each shows its IPickerViewData text, or its toString. */
    public void setItems(List<?> items) {
        // A null list becomes an empty one so that getItemsCount and onDraw need no null check;
        // the wheel returns to the first item.
        this.items = items == null ? new ArrayList<>() : items;
        initPosition = 0;
        totalScrollY = 0;
        invalidate();
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        // Clamped to 0..count-1 and the pixel offset cleared: with 5 items, 9 becomes 4. With no
        // items, min gives -1 and max turns it into 0.
        initPosition = Math.max(0, Math.min(index, getItemsCount() - 1));
        totalScrollY = 0;
        invalidate();
    }

    /** The item at the centre row. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounding picks the nearest item: with 100 px rows, initPosition 2 and totalScrollY 260,
        // the index is 5. In loop mode the double modulo also wraps negative indexes (index -1
        // with 4 items gives 3); otherwise the index is clamped to the ends.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return loop ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    public void setCyclic(boolean loop) {
        this.loop = loop;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Starts the inertia of a fling with vertical velocityY. */
    public synchronized void scrollBy(float velocityY) {
        // Cancelling first leaves a single task turning the wheel; the inertia task runs at once
        // and then every 5 ms.
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Settles on the nearest item, a tenth of the way each step, then reports the selection. */
    private synchronized void smoothScroll() {
        cancelFuture();
        // offset is the remainder of totalScrollY within one row, kept in 0..itemHeight even for
        // negative scrolls: with 100 px rows, -30 gives 70. Past half a row the wheel moves on to
        // the next item, otherwise back: 70 gives a distance of 30, and 40 gives -40.
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        final float distance = offset > itemHeight / 2 ? itemHeight - offset : -offset;
        // The task has to cancel its own future, but that future exists only once
        // scheduleWithFixedDelay returns, so it is passed in through this one-element array.
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        future = self[0] = executor.scheduleWithFixedDelay(new Runnable() {
            float left = distance;

            @Override
            public void run() {
                // Each 10 ms step covers a tenth of what is left, but at least 1 px. Once 1 px or
                // less remains, the step takes it all, so left becomes exactly 0. From 30 px the
                // steps are 3, 2.7, 2.43 and so on, then 1 px steps, then the remainder.
                float step = Math.abs(left) <= 1 ? left : left * 0.1f;
                if (Math.abs(step) < 1 && Math.abs(left) > 1) {
                    step = left > 0 ? 1 : -1;
                }
                totalScrollY += step;
                left -= step;
                if (left == 0) {
                    // This is the lock that scrollBy and cancelFuture take. A task already
                    // cancelled by a new touch returns here without reporting, and future is
                    // cleared only if it still refers to this task.
                    synchronized (WheelView.this) {
                        if (self[0].isCancelled()) {
                            return;
                        }
                        self[0].cancel(false);
                        if (future == self[0]) {
                            future = null;
                        }
                    }
                    // Sent after the final step, so the listener runs on the main thread once the
                    // wheel has stopped.
                    handler.sendEmptyMessage(WHAT_ITEM_SELECTED);
                }
                handler.sendEmptyMessage(WHAT_INVALIDATE);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector reports as handled skip the drag handling below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            // Extra fingers are ignored so that they neither stop the wheel nor reach the default
            // branch and settle it.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                // Touching down stops any fling or settling, and the drag starts measuring from
                // this point.
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers raw Y, which gives a positive dy and moves the wheel
                // towards later items.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!loop) {
                    // Bounds the offset to the first and last item: with initPosition 2, 10 items
                    // and 100 px rows, the range is -200 to 700.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            default:
                // Any other action, such as an up or cancel that the detector did not handle,
                // settles the wheel on an item.
                smoothScroll();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows; resolveSize lets an exact or smaller limit from the parent win.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the scheduled task so that it does not keep changing a detached view.
        cancelFuture();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        // floor keeps negative scrolls right. With -30 and 100 px rows, steps is -1 and offset is
        // 70, so the item at initPosition is drawn as i = 1, 30 px below the centre.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        int first = initPosition + steps;
        // i runs from -4 to 4: three rows on each side of the centre plus one partly visible row
        // each way.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = first + i;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Only the row whose centre lies within half a row of the view's centre is drawn with
            // the centre paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : textPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs vertically on y.
            canvas.drawText(textOf(items.get(index)), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    private static String textOf(Object item) {
        // Items that implement IPickerViewData supply their own text; all others, null included,
        // go through String.valueOf.
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
