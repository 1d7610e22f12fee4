/*
 * Adds a header line and a footer line to a ListView and drives them from its own touch and scroll
 * events. A pull counts only if the first position was visible when the finger went down; lifting
 * it more than 60 dp lower starts a refresh. Scrolling the last item into view starts a load. The
 * refreshing and loading flags stop either one from starting twice until the matching complete
 * call clears them, and a load does not start during a refresh.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.indin.R;

/**
 * A list that refreshes when pulled down at its top and loads more when its end shows. Each
 * ends when onRefreshComplete / onLoadComplete is called; setData says whether more pages follow.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private boolean canRefresh;
    private boolean canLoadMore;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setText(R.string.list_refreshing);
        header.setVisibility(GONE);
        footer = new TextView(context);
        footer.setText(R.string.list_loading_more);
        footer.setVisibility(GONE);
        // Added as non-selectable views with no data object; they occupy list positions, which
        // getHeaderViewsCount and getFooterViewsCount account for below.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // A ListView keeps one scroll listener, so a caller calling setOnScrollListener later
        // would replace this one and load-more would stop firing.
        setOnScrollListener(this);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onLoadComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    /** With no more pages the footer says so. */
    public void setData(boolean hasMore) {
        footer.setText(hasMore ? R.string.list_loading_more : R.string.list_no_more);
        // With more pages the footer stays hidden until the next load shows it; with none it stays
        // visible with the no-more text. canLoadMore is not changed here.
        footer.setVisibility(hasMore ? GONE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a gesture that began away from the top, so its release can never count
                // as a pull.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // A release with no start gives 0. Example: density 2.0 sets the threshold at 120
                // px; down at y=100 and up at y=250 pulls 150 px and starts a refresh, while up at
                // y=200 pulls 100 px and does nothing.
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                if (canRefresh && !refreshing && pulled > getResources().getDisplayMetrics().density * 60) {
                    refreshing = true;
                    header.setVisibility(VISIBLE);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                // Cleared so a later release cannot reuse this gesture's start.
                downY = -1;
                break;
            default:
                break;
        }
        // The event still goes to ListView, so normal scrolling and clicks keep working alongside
        // the pull check.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs more items than header and footer alone, so an empty list never triggers a load.
        // Example: 1 header, 1 footer and 12 items in total with first visible 5 and 7 visible
        // gives 5+7=12, the end.
        boolean endShown = totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (endShown && canLoadMore && !loading && !refreshing && loadMoreListener != null) {
            loading = true;
            footer.setText(R.string.list_loading_more);
            footer.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
