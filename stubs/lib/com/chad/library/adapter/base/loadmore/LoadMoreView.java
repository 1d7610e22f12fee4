// Replacement for BaseRecyclerViewAdapterHelper 2.9's LoadMoreView, which is not served: the
// load-more footer of a BaseQuickAdapter. A subclass names its layout, the view shown while more
// rows load and the view shown once there are no more.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadEndViewId();

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the part of the footer that belongs to the status. */
    public void convert(View footer, int status) {
        show(footer.findViewById(getLoadingViewId()), status != STATUS_END);
        show(footer.findViewById(getLoadEndViewId()), status == STATUS_END);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
