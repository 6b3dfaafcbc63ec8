// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a pull-down header.
package com.scwang.smartrefresh.layout.api;

/**
 * Callbacks a pull-down header gets from its layout.
 */
public interface RefreshHeader extends RefreshInternal {
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);
}
