/*
 * Runs a keyword search for a content id through a lazily created fetcher that reports to a
 * listener registered with a lifecycle owner. getPageReqParams must be called before
 * requestPageData: it records the page number in shared state and returns the non-null params that
 * let the page request run. The detail request always asks for page 1.
 */
package com.ralrobex.module.player.viewmodel.impl;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.module.player.model.SearchResultFetcher;
import com.ralrobex.module.player.viewmodel.inter.IVideoViewModel;

import java.util.HashMap;
import java.util.Map;

public class SearchResultViewModel extends UIViewModel implements IVideoViewModel {
    private final String mContentId;
    private final String keyword;
    private IVideoDetailDataListener mDataListener;
    private SearchResultFetcher searchResultFetcher;


    public SearchResultViewModel(VodDetailIntentBean intentBean) {
        this.mContentId = intentBean.getContentId();
        this.keyword = intentBean.getKeyword();
    }

    /**
     * Written only by getPageReqParams and read by requestPageData; it is 0 until a page is set.
     */
    private int mPageNum;

    @Override
    public Map<String, Object> getPageReqParams(int pageType, String refreshTime) {
        // The pageType argument is stored as the page number, so getPageReqParams(3, t) followed
        // by requestPageData searches page 3; the refresh time is not used.
        mPageNum = pageType;
        return new HashMap<String, Object>();
    }

    @Override
    public void observerDataListener(LifecycleOwner owner, IVideoDetailDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IVideoDetailDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    @Override
    public void requestDetailData() {
        if (searchResultFetcher == null) {
            searchResultFetcher = new SearchResultFetcher(mDataListener);
        }
        searchResultFetcher.searchVideo(keyword, 1, mContentId);
    }

    @Override
    public void requestPageData(Map<String, Object> params) {
        if (params == null) {
            return;
        }

        if (searchResultFetcher == null) {
            searchResultFetcher = new SearchResultFetcher(mDataListener);
        }
        searchResultFetcher.searchVideoPage(keyword, mPageNum, mContentId);

    }


    @Override
    public boolean canLoadMore() {
        return true;
    }

}
