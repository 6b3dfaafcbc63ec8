// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what a header or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshKernel moveSpinner(int spinner, boolean isAnimator);

    RefreshKernel requestDrawBackgoundForFooter(int backgroundColor);

    RefreshKernel requestRemeasureHeightForFooter();
}
