/*
 * Loads the hot-search ranking list and reports it to the SearchRankListener fixed at
 * construction, so every call on one instance reports to the same receiver.
 */
package com.ralrobex.search.index.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.index.listener.SearchRankListener;

import java.util.List;

public class SearchRankFetcher extends BaseDataFetcher {

    private final SearchRankListener listener;

    public SearchRankFetcher(SearchRankListener listener) {
        this.listener = listener;
    }

    /**
     * 搜索热榜列表获取
     */
    public void getSearchHotWordsList() {
        // Success delivers the list through onGetDateSuccess, and a general error delivers its
        // message through onFailed. Special codes are not forwarded, so the listener gets no
        // callback for them.
        BaseObserver<List<String>> observer = new BaseObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> data) {
                if (listener != null) {
                    listener.onGetDateSuccess(data);
                }
            }
            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onFailed(errorMsg);
                }
            }
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
            }
        };
       request(getRetrofit().getSearchHotWordsList(), observer);
    }
}
