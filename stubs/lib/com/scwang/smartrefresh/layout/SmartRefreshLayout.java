// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served (the
// served 2.x builds, io.github.scwang90:refresh-layout-kernel, use the pre-AndroidX support library
// and cannot load next to AndroidX): a layout around one scrolling content view. Pulling the
// content down from its top past the header height refreshes, pulling it up from its end past the
// footer height loads more; the listener is called and the content stays offset until
// finishRefresh/finishLoadMore ends that state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * This stub draws no header or footer view. The real layout shows a header and a footer in the gap
 * that the pull opens.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float downY;
    private final int touchSlop;
    private final float barHeight;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            settle(0, IDLE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            settle(0, IDLE);
        }
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Whether the content, or a view inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a pull once a move from downY passes the touch slop where the content cannot scroll. */
    private boolean startPull(MotionEvent event, View content) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
                state = PULL_DOWN;
            } else if (-dy > touchSlop && enableLoadMore && loadMoreListener != null && !canScroll(content, 1)) {
                state = PULL_UP;
            }
        }
        return state != IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        return content != null && state == IDLE && startPull(event, content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || state == REFRESHING || state == LOADING) {
            return super.onTouchEvent(event);
        }
        if (state == IDLE) {
            startPull(event, content);
            return true;
        }
        float dy = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (state == PULL_DOWN && dy >= barHeight) {
                    settle(barHeight, REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == PULL_UP && -dy >= barHeight) {
                    settle(-barHeight, LOADING);
                    loadMoreListener.onLoadMore(this);
                } else {
                    settle(0, IDLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                settle(0, IDLE);
                break;
            default:
                content.setTranslationY(state == PULL_DOWN ? Math.max(dy, 0) : Math.min(dy, 0));
        }
        return true;
    }

    private void settle(float offset, int newState) {
        state = newState;
        View content = content();
        if (content != null) {
            content.animate().translationY(offset).setDuration(200).start();
        }
    }
}
