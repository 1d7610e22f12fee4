package com.zalsaro.indin.widget.loadingview;

import android.content.Context;
import android.view.View;

/**
 * A screen's own loading and empty views, in place of the holder's.
 */
public interface IStatusView {
    View createLoadingView(Context context);

    View createEmptyView(Context context);
}
