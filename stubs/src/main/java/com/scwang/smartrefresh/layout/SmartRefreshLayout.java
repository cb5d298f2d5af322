// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh is not served).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * It wraps a scrolling content view: pulling down at its top refreshes, pulling up at its end (or,
 * with auto load-more, scrolling to its end) loads more. One request runs at a time until the app
 * finishes it; after finishLoadMoreWithNoMoreData no more is loaded until resetNoMoreData.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private enum State { NONE, REFRESHING, LOADING }

    private final int touchSlop;
    /** How far the content must be pulled to start a refresh or a load. */
    private final float triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private State state = State.NONE;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private float downY;
    /** +1 pulling down (refresh), -1 pulling up (load more), 0 no pull. */
    private int pull;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::onContentScrolled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends the refresh; success only picks the words of a header, which this layout doesn't draw. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == State.REFRESHING) {
            state = State.NONE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Ends the load; success only picks the words of a footer, which this layout doesn't draw. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == State.LOADING) {
            state = State.NONE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Only the first child is taken as the scrolling content, and any further children are
     * ignored, whereas the library accepts up to three children and uses them as header, content
     * and footer.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canRefresh() {
        View content = content();
        return state == State.NONE && enableRefresh && refreshListener != null
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canLoadMore() {
        View content = content();
        return state == State.NONE && enableLoadMore && !noMoreData && loadMoreListener != null
                && (content == null || !content.canScrollVertically(1));
    }

    private void startRefresh() {
        state = State.REFRESHING;
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = State.LOADING;
        loadMoreListener.onLoadMore(this);
    }

    private void onContentScrolled() {
        View content = content();
        // only a list that was scrolled to its end, not one too short to scroll
        if (enableAutoLoadMore && content != null && content.canScrollVertically(-1) && canLoadMore()) {
            startLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh()) {
                    pull = 1;
                } else if (dy < -touchSlop && canLoadMore()) {
                    pull = -1;
                }
                break;
            default:
                break;
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    onInterceptTouchEvent(ev);
                }
                if (pull != 0 && content != null) {
                    float dy = ev.getY() - downY;
                    // No header or footer appears in this stub; only the content follows the
                    // finger, at half its travel. The library instead pulls out a header or footer
                    // view that shows the refresh or load state.
                    content.setTranslationY(pull > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = ev.getY() - downY;
                if (content != null) {
                    // The content snaps back at once, even when a refresh or load then starts. The
                    // library animates it back and keeps its header or footer open until the
                    // matching finish call.
                    content.setTranslationY(0);
                }
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && pull > 0 && pulled / 2 >= triggerDistance && canRefresh()) {
                    startRefresh();
                } else if (released && pull < 0 && -pulled / 2 >= triggerDistance && canLoadMore()) {
                    startLoadMore();
                }
                pull = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
