/*
 * Base for paged list fragments built on a RecyclerView and a SmartRefreshLayout, both found by
 * fixed ids in initView. Subclasses wire their adapter through initSwipeRefreshLayoutAndAdapter or
 * initLoadMoreAdapter, which route the adapter's load-more to onLoadMoreData and pull-to-refresh
 * to onRefreshData. Each arriving page goes to handleSplitListData, which replaces or appends data
 * according to pageNum and tells the load-more module whether more pages remain. The subclass
 * advances pageNum; this class only reads it.
 */
package com.ralrobex.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.ralrobex.toolset.CommonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

/**
 * @description: 分片加载的fragment
 */
public abstract class BaseSplitFragment extends BaseLazyFragment implements OnLoadMoreListener
        , OnRefreshListener {

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSwipeRefreshLayout;
    protected int pageSize = 20;
    protected int pageNum = 1;

    /**
     * The refresh layout's own load-more is switched off so that paging comes only from the
     * adapter's module. With autoLoadMore false the refresh layout is disabled altogether; with
     * true it gets a header and this fragment as refresh listener.
     */
    private void setRefreshAndLoadMoreListener(BaseQuickAdapter adapter, boolean autoLoadMore) {
        adapter.getLoadMoreModule().setLoadMoreView(getLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
            if (autoLoadMore) {
                mSwipeRefreshLayout.setEnabled(true);
                CommonRefreshHeader refreshHeader = new CommonRefreshHeader(getContext());
                mSwipeRefreshLayout.setRefreshHeader(refreshHeader);
                mSwipeRefreshLayout.setOnRefreshListener(this);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    protected abstract int getLayout();

    /**
     * Used only by setRefreshAndLoadMoreListener; initLoadMoreAdapter sets CustomLoadMoreView
     * directly.
     */
    protected LoadMoreView getLoadMoreView() {
        return new CustomLoadMoreView();
    }

    /**
     * 很适用于fragment加载分页array下的list数据，注意从哪里获取总页数，总条数等数据
     * 如果需要访问不同的实体，可以扩展实现
     *
     * @param emptyText    emptyText
     * @param emptyHeight  0 代表不显示空布局
     */
    protected void handleSplitListData(BaseQuickAdapter adapter, Object obj, int pageSize, int emptyText, int emptyImageId, int emptyHeight) {
        // A null result leaves the adapter and load-more state untouched.
        if (obj == null) {
            return;
        }
        int totalCount = 0;
        List dataList = null;
        // Only BaseSplitIndexBean is read; any other type leaves totalCount at 0 and the list
        // null, and is handled as an empty page.
        if (obj instanceof BaseSplitIndexBean) {
            BaseSplitIndexBean data = (BaseSplitIndexBean) obj;
            totalCount = data.getTotalCount();
            dataList = data.getList();
        }

        int pageTotal;
        // Ceiling division, so pageSize must not be 0: 45 items at 20 per page give 2 remainder 5,
        // so 3 pages, while 40 items give exactly 2.
        if (totalCount % pageSize != 0) {
            pageTotal = totalCount / pageSize + 1;
        } else {
            pageTotal = totalCount / pageSize;
        }

        // Page 1 replaces the adapter's data and any later page appends to it.
        boolean isRefresh = pageNum == 1;
        if (!CommonUtil.isEmpty(dataList)) {
            final int size = dataList.size();
            if (isRefresh) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData(dataList);
            }
            // Both branches end load-more on the last page and otherwise mark it complete: pageNum
            // 2 of 3 completes, 3 of 3 ends.
            if (size < pageSize && pageNum == pageTotal) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                if (pageNum == pageTotal) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // An empty first page only clears the adapter when it already holds no data, and shows
            // the empty view when emptyHeight is non-zero; old data is kept otherwise. An empty
            // later page ends load-more.
            if (isRefresh) {
                //分页返回的数据为空的时候，判断是第几页
                //第一页没有数据的时候设置为空布局
                if (CommonUtil.isEmpty(adapter.getData())) {
                    if (emptyHeight != 0) {
                        adapter.setEmptyView(addEmptyView(emptyText, emptyImageId, emptyHeight));
                    }
                    adapter.setNewData(null);
                }
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * 初始化 loadmorequick
     */
    protected void initLoadMoreAdapter(BaseQuickAdapter adapter) {
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    /**
     * 初始化 swiperefresh 以及  loadmoreview
     */
    protected void initSwipeRefreshLayoutAndAdapter(BaseQuickAdapter adapter, boolean autoLoadMore) {
        setRefreshAndLoadMoreListener(adapter, autoLoadMore);
    }

    @Override
    protected void initView(View itemView) {
        // The layout is expected to contain these two ids; a missing refresh layout leaves the
        // field null, and setRefreshAndLoadMoreListener then skips it.
        mSwipeRefreshLayout = ViewUtils.findViewById(itemView, R.id.mSwipeRefreshLayout);
        mRecyclerView = ViewUtils.findViewById(itemView, R.id.mRecyclerView);
    }

    protected abstract void onLoadMoreData();

    @Override
    public void onLoadMore() {
        onLoadMoreData();
    }

    protected abstract void onRefreshData();

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefreshData();
    }

    public interface OnRetryButtonClickListener {
        /**
         * retry button click
         */
        void onRetryButtonClick();
    }
}
