/*
 * Forwards search-page requests (token, hints, suggestions, pop-up keywords and pop-up material)
 * to one SearchIndexFetcher, which the first request creates and later requests reuse. Each
 * request hands the fetcher the listener stored by observeDetailListener, so results reach an
 * observer only if observeDetailListener ran before the request; until then the stored listener is
 * null.
 */
package com.ralrobex.search.index.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.search.index.listener.SearchIndexListener;
import com.ralrobex.search.index.model.SearchIndexFetcher;

public class SearchIndexViewModel extends UIViewModel {

    private SearchIndexFetcher mDataFetcher;
    /**
     * Set by the first observe call; later registrations are attached to this same object through
     * observeRepeat instead of replacing it.
     */
    private SearchIndexListener mDataListener;

    public void getAliToken() {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchIndexFetcher();
        }
        mDataFetcher.getAliToken(mDataListener);
    }

    public void getSearchHints() {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchIndexFetcher();
        }
        mDataFetcher.getSearchHints(mDataListener);
    }

    public void observeDetailListener(LifecycleOwner lifecycleOwner, SearchIndexListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(lifecycleOwner, listener, SearchIndexListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, mDataListener);
        }
    }

    public void requestSuggestions(String keywords) {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchIndexFetcher();
        }
        // The keywords string is passed on unchanged, with no emptiness check here.
        mDataFetcher.getSuggestions(mDataListener, keywords);
    }

    public void searchPopUpKeywordsList() {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchIndexFetcher();
        }
        mDataFetcher.searchPopUpKeywordsList(mDataListener);
    }

    /**
     * 搜索弹窗--素材
     */
    public void searchPopUpMaterial(String adType, String adPositionTyp,
                                    boolean isNeedCacheForAd) {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchIndexFetcher();
        }
        mDataFetcher.searchPopUpMaterial(mDataListener, adType, adPositionTyp,
                isNeedCacheForAd);
    }

}
