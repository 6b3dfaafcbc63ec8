// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the states, in the order of the served 2.x RefreshState
// (1.x calls PullUpToLoad PullToUpLoad).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullToUpLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish
}
