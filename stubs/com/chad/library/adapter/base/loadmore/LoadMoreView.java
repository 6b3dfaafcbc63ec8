// Stand-in for LoadMoreView of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which the served 3.x lacks:
// the 2.x name of a load-more view, handing on to the served 3.x BaseLoadMoreView, so that one can be given to
// adapter.getLoadMoreModule().setLoadMoreView(...).
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView extends BaseLoadMoreView {
}
