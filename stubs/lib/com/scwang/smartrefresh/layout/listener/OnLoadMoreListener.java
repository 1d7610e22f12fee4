// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served:
// called when the user pulls the content up past the footer height at the end of the list.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
