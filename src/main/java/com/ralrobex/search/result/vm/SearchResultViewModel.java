/*
 * Connects a lifecycle-bound search listener to a lazily created fetcher that runs paged searches.
 * Call observeDetailListener before the first searchListData, because the fetcher is built once
 * from whatever listener is stored at that moment.
 */
package com.ralrobex.search.result.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.search.result.listener.SearchResultListener;
import com.ralrobex.search.result.model.SearchResultFetcher;

public class SearchResultViewModel extends UIViewModel {

    private SearchResultFetcher mDataFetcher; //数据获取
    private SearchResultListener mDataListener; //数据观察者

    public void observeDetailListener(LifecycleOwner owner, SearchResultListener newsObserver) {
        // The first call creates the listener through observe; later calls reuse that same
        // listener for the new owner and observer.
        if (null == mDataListener) {
            mDataListener = observe(owner, newsObserver, SearchResultListener.class);
        } else {
            observeRepeat(owner, newsObserver, mDataListener);
        }
    }


    public void searchListData(int pageNum, int pageSize, String way) {
        // If this runs before any listener was observed, the fetcher is created with a null
        // listener and is never recreated afterwards.
        if (mDataFetcher == null) mDataFetcher = new SearchResultFetcher(mDataListener);
        mDataFetcher.searchListData(pageNum, pageSize, way);
    }


}
