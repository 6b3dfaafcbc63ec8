/*
 * Fetches the list of search hint strings from the server and reports the result to the
 * SearchListener passed in with each call. A null listener is allowed, and the result is then
 * dropped.
 */
package com.ralrobex.component.ui.search;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;

import java.util.List;

public class SearchFetcher extends BaseDataFetcher {

    public void getSearchHints(SearchListener searchListener) {
        // Only _onError and onSuccess reach the listener. The special-code callback does nothing
        // here.
        request(getRetrofit().getSearchHints(), new BaseObserver<List<String>>() {

            @Override
            protected void dealSpecialCode(int i, String s) {

            }

            @Override
            public void _onError(String errorMsg) {
                if (searchListener != null) {
                    searchListener.onGetSearchHintsFailure();
                }
            }

            @Override
            public void onSuccess(List<String> sortAccountList) {
                if (searchListener != null) {
                    searchListener.onGetSearchHintsSuccess(sortAccountList);
                }
            }

        });
    }

}
