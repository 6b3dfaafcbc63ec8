/*
 * Holds the search screen's lifecycle-bound listener and a fetcher that is created on the first
 * hint request.
 */
package com.ralrobex.component.ui.search;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class SearchViewModel extends UIViewModel {

    private SearchFetcher mDataFetcher;
    private SearchListener mDataListener;

    public void getSearchHints() {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchFetcher();
        }
        // The listener is read again on each call, so a listener registered after the fetcher
        // exists is still used.
        mDataFetcher.getSearchHints(mDataListener);
    }

    /**
     * The first registration keeps what observe returns. Later registrations pass the new callback
     * and that stored object to observeRepeat.
     */
    public void observeDetailListener(LifecycleOwner owner, SearchListener iCallback) {
        if (mDataListener == null) {
            mDataListener = observe(owner, iCallback, SearchListener.class);
        } else {
            observeRepeat(owner, iCallback, mDataListener);
        }
    }
}
