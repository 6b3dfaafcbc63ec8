// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a load-more listener that the served 2.x layout calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    void onLoadmore(RefreshLayout refreshlayout);

    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadmore((RefreshLayout) refreshLayout);
    }
}
