/*
 * Lazily builds a fetcher for hot search words, wired to the listener returned by `observe`, so
 * `observeDetailListener` must run before the first fetch.
 */
package com.ralrobex.search.index.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.search.index.listener.SearchRankListener;
import com.ralrobex.search.index.model.SearchRankFetcher;

public class SearchRankViewModel extends UIViewModel {
    private SearchRankFetcher mDataFetcher;
    private SearchRankListener mDataListener;


    public void getSearchHotWordsList() {
        if (mDataFetcher == null) {
            // The fetcher captures `mDataListener` once, and it is null if no listener was
            // registered yet.
            mDataFetcher = new SearchRankFetcher(mDataListener);
        }
        mDataFetcher.getSearchHotWordsList();
    }

    public void observeDetailListener(LifecycleOwner owner, SearchRankListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, SearchRankListener.class);
        } else {
            // Later registrations keep the first returned listener, so the fetcher's reference
            // stays valid.
            observeRepeat(owner, listener, mDataListener);
        }
    }
}
