/*
 * Manages the user's history. Pages are loaded through GetHistoryListFetcher, and selected or all
 * entries are deleted through a shared HistoryDataFetcher. Each fetcher is created on its first
 * use with the listener field as it is at that moment, and is then reused. For that reason, the
 * matching observe method must be called before the first request of each kind.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.HistoryDataFetcher;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.entity.request.HistoryAddBean;
import com.ralrobex.personalcenter.model.GetHistoryListFetcher;

import java.util.List;

/**
 * 功能描述：管理历史记录
 */
public class HistoryViewModel extends UIViewModel {
    private GetHistoryListFetcher dataFetcher;
    private HistoryDataFetcher addOrDelDataFetcher;
    private IGetHistoryListListener iGetHistoryListListener;
    //作用：getHistoryList的接口回调 ，可刷新数据或显示加载失败
    private IHistoryDataListener addOrDelListener;
    //作用：删除历史记录的接口回调 ，可刷新数据或显示加载失败


    /**
     * 作用：删除全部历史数据
     */
    public void delAllHistoryData() {
        if (addOrDelDataFetcher == null) {
            // delHistory shares this fetcher. Whichever of the two runs first creates it, binding
            // it to addOrDelListener as it is at that time.
            addOrDelDataFetcher = new HistoryDataFetcher(addOrDelListener);
        }
        this.addOrDelDataFetcher.delAllHistory();
    }


    /**
     * 功能描述：删除指定历史记录
     *
     * @param contentList contentList
     */
    public void delHistory(List<HistoryAddBean> contentList) {
        if (addOrDelDataFetcher == null) {
            addOrDelDataFetcher = new HistoryDataFetcher(addOrDelListener);
        }
        this.addOrDelDataFetcher.delHistory(contentList);
    }

    /**
     * 功能描述：获取我的历史记录
     */
    public void getHistoryList(int pageSize, int currentPage, String lastId) {
        if (dataFetcher == null) {
            dataFetcher = new GetHistoryListFetcher(iGetHistoryListListener);
        }
        // pageSize, currentPage and lastId are passed through unchanged. The same fetcher, with
        // the listener it was first given, serves every page.
        dataFetcher.getHistoryList(pageSize, currentPage, lastId);
    }

    /**
     * 功能描述：历史接口绑定事件
     */
    public void observeHistoryListener(LifecycleOwner lifecycleOwner, IGetHistoryListListener listener) {
        if (iGetHistoryListListener == null) {
            iGetHistoryListListener = observe(lifecycleOwner, listener, IGetHistoryListListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iGetHistoryListListener);
        }
    }

    /**
     * 功能描述：历史接口绑定事件
     */
    public void observeAllOrDelHistoryListener(LifecycleOwner lifecycleOwner, IHistoryDataListener listener) {
        // Delete results from both delAllHistoryData and delHistory arrive on this one listener.
        if (addOrDelListener == null) {
            addOrDelListener = observe(lifecycleOwner, listener, IHistoryDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, addOrDelListener);
        }
    }
}
