// Replacement for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base), which is not
// served (only 3.x/4.x are, with the holder and listeners moved): a RecyclerView.Adapter that
// inflates layoutResId for each row and binds it through convert(helper, item), dispatches item and
// child clicks, shows an empty view when there are no rows, and runs load-more: when the footer row
// binds while load-more is on, the listener is called; loadMoreComplete lets it fire again,
// loadMoreEnd stops it.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_ROW = 0;
    private static final int TYPE_EMPTY = 0x555;
    private static final int TYPE_FOOTER = 0x546;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView = new TextLoadMoreView();
    private boolean loadMoreEnabled;
    private boolean checkFullPage;
    private boolean endGone;
    private int loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the rows; load-more starts again. */
    public void setNewData(List<T> newData) {
        // Copies the list, unlike the library, which keeps the caller's list, so later changes to
        // that list do not reach the adapter.
        data = newData == null ? new ArrayList<>() : new ArrayList<>(newData);
        loadMoreEnabled = loadMoreListener != null;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        checkFullPage = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        boolean wasEmpty = data.isEmpty();
        int start = data.size();
        data.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Binding a second time just replaces the RecyclerView here, while the library throws when
        // an adapter is bound twice.
        this.recyclerView = recyclerView;
        mContext = recyclerView.getContext();
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
        spanWholeRows(recyclerView);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        if (this.recyclerView == null) {
            bindToRecyclerView(recyclerView);
        }
        notifyDataSetChanged();
    }

    /** The page that was asked for has arrived: the footer may ask for the next one. */
    public void loadMoreComplete() {
        boolean before = hasFooter();
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        footerChanged(before);
    }

    /** There are no more pages: load-more stops; gone hides the footer instead of its end view. */
    public void loadMoreEnd(boolean gone) {
        boolean before = hasFooter();
        loadMoreStatus = LoadMoreView.STATUS_END;
        endGone = gone;
        footerChanged(before);
    }

    /** Load-more is turned off if every row fits on the screen (checked once the rows are laid out). */
    public void disableLoadMoreIfNotFullPage() {
        checkFullPage = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private boolean showsEmpty() {
        return data.isEmpty() && emptyView != null;
    }

    private boolean hasFooter() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty()
                && !(loadMoreStatus == LoadMoreView.STATUS_END && endGone);
    }

    private void footerChanged(boolean before) {
        boolean now = hasFooter();
        if (before && now) {
            notifyItemChanged(data.size());
        } else if (before) {
            notifyItemRemoved(data.size());
        } else if (now) {
            notifyItemInserted(data.size());
        }
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ROW : TYPE_FOOTER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_EMPTY) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view = emptyView;
        } else if (viewType == TYPE_FOOTER) {
            view = loadMoreView.createView(parent);
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        // Always a plain BaseViewHolder, unlike the library, which creates the holder class named
        // by K; an adapter declared with a BaseViewHolder subclass gets a ClassCastException when
        // convert receives this holder.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == TYPE_ROW) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_ROW) {
            convert(holder, data.get(position));
        } else if (type == TYPE_FOOTER) {
            loadMoreView.convert(holder.itemView, loadMoreStatus);
            if (loadMoreStatus == LoadMoreView.STATUS_DEFAULT) {
                // Asked after this layout pass, so the listener may change the adapter.
                handler.post(this::requestLoadMore);
            }
        }
    }

    private void requestLoadMore() {
        if (loadMoreStatus != LoadMoreView.STATUS_DEFAULT || !hasFooter()) {
            return;
        }
        if (checkFullPage) {
            checkFullPage = false;
            if (!pageIsFull()) {
                boolean before = hasFooter();
                loadMoreEnabled = false;
                footerChanged(before);
                return;
            }
        }
        loadMoreStatus = LoadMoreView.STATUS_LOADING;
        notifyItemChanged(data.size());
        loadMoreListener.onLoadMoreRequested();
    }

    private boolean pageIsFull() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return true;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return manager.findFirstCompletelyVisibleItemPosition() > 0
                || manager.findLastCompletelyVisibleItemPosition() < getItemCount() - 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        spanWholeRows(recyclerView);
    }

    /** In a grid the empty view and the footer take a whole row. */
    private void spanWholeRows(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ROW ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    /** The footer used when no LoadMoreView is set: one line of text. */
    private static final class TextLoadMoreView extends LoadMoreView {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return 0;
        }

        @Override
        protected int getLoadEndViewId() {
            return 0;
        }

        /**
         * The library's default footer is a layout with separate loading, failed and end views;
         * here one TextView shows only a loading or an end message.
         */
        @Override
        public View createView(ViewGroup parent) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return text;
        }

        @Override
        public void convert(View footer, int status) {
            ((TextView) footer).setText(status == LoadMoreView.STATUS_END ? "No more" : "Loading…");
        }
    }
}
