// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served:
// called when the user pulls the content down past the header height.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
