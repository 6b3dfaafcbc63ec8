// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight);

    /** Whether all data is loaded; returns whether the footer shows that. */
    boolean setLoadmoreFinished(boolean finished);
}
