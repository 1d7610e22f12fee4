package com.zalsaro.indin.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zalsaro.indin.R;

/**
 * The app's load-more footer: a spinner while the next page loads, a line once there is no more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
