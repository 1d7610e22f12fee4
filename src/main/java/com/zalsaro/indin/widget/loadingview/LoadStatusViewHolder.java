/*
 * Keeps a hidden FrameLayout that a screen lays over its content and fills lazily with a loading
 * view and an empty view. Each view is built from the screen's IStatusView when one is set,
 * otherwise inflated from the default layouts. show makes exactly one child visible and reveals
 * the container; hide hides one child and also hides the container once no child is visible. Each
 * view is built once and then reused, so a custom status view must be set before the first show of
 * each view.
 */
package com.zalsaro.indin.widget.loadingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.indin.R;

/**
 * A layer laid over a screen's content that shows its loading view or its empty (or failed) view;
 * with neither shown it is gone and the content is seen.
 */
public class LoadStatusViewHolder {
    private final Context context;
    private final FrameLayout container;
    private IStatusView statusView;
    private View loadingView;
    private View emptyView;

    public LoadStatusViewHolder(Context context) {
        this.context = context;
        // Starts GONE so the content underneath is seen until a status is shown.
        container = new FrameLayout(context);
        container.setVisibility(View.GONE);
    }

    /**
     * Only views not yet built use it; a view already created stays as it is.
     */
    public void setCustomStatusView(IStatusView statusView) {
        this.statusView = statusView;
    }

    public View get() {
        return container;
    }

    public View showLoadingView() {
        if (loadingView == null) {
            // Inflating against the container with attachToRoot false keeps the layout's own size
            // params; the view is added exactly once, just below.
            loadingView = statusView != null ? statusView.createLoadingView(context)
                    : LayoutInflater.from(context).inflate(R.layout.layout_status_loading, container, false);
            container.addView(loadingView);
        }
        show(loadingView);
        return loadingView;
    }

    public void hideLoadingView() {
        hide(loadingView);
    }

    /**
     * The empty view always starts as "no data"; a caller may turn it into the failed view.
     */
    public View showEmptyPlaceView() {
        if (emptyView == null) {
            emptyView = statusView != null ? statusView.createEmptyView(context)
                    : LayoutInflater.from(context).inflate(R.layout.layout_status_empty, container, false);
            container.addView(emptyView);
        }
        // A custom empty view without these two ids is left unchanged; only a layout that has both
        // gets its icon and text reset to the no-data state.
        ImageView icon = emptyView.findViewById(R.id.iv_empty_icon);
        TextView tips = emptyView.findViewById(R.id.tv_empty_tips);
        if (icon != null && tips != null) {
            icon.setImageResource(R.drawable.ic_no_data);
            tips.setText(R.string.tips_no_data);
        }
        // Clears any click handler set earlier for the failed state, but stays clickable so taps
        // are consumed here instead of reaching the content below.
        emptyView.setOnClickListener(null);
        emptyView.setClickable(true);
        show(emptyView);
        return emptyView;
    }

    public void hideEmptyPlaceView() {
        hide(emptyView);
    }

    private void show(View view) {
        // Hides every other child, so showing the empty view hides the loading view and the
        // reverse.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
        container.setVisibility(View.VISIBLE);
    }

    /**
     * A view that was never created is skipped, and only the container check below runs.
     */
    private void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            // Any child still visible keeps the layer up; for example, hiding loading while the
            // empty view is shown leaves the empty view on screen.
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return;
            }
        }
        container.setVisibility(View.GONE);
    }
}
