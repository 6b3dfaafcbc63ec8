/*
 * Loads the video list for one page id, first as a detail request and then page by page, through
 * one lazily made VideoCompDataFetcher bound to the observed listener.
 */
package com.ralrobex.module.player.viewmodel.impl;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.module.player.model.VideoCompDataFetcher;
import com.ralrobex.module.player.viewmodel.inter.IVideoViewModel;

import java.util.Map;

public class VideoCompViewModel extends UIViewModel implements IVideoViewModel {

    private String mPageId;
    private int mPageNum;

    private IVideoDetailDataListener mDataListener;

    private VideoCompDataFetcher mCompDataFetcher;

    public VideoCompViewModel(String pageId) {
        mPageId = pageId;
    }

    @Override
    public boolean canLoadMore() {
        // Paging depends only on having a page id.
        return !TextUtils.isEmpty(mPageId);
    }

    @Override
    public Map<String, Object> getPageReqParams(int nextPage, String contentId) {
        // The page number is stored here and null is returned. requestPageData ignores its map and
        // reads mPageNum, so this must run first each time.
        mPageNum = nextPage;
        return null;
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
        // The fetcher is built with the listener current at that moment, so observerDataListener
        // should come first.
        if (mCompDataFetcher == null) {
            mCompDataFetcher = new VideoCompDataFetcher(mDataListener);
        }
        mCompDataFetcher.requestDetailData(mPageId);
    }

    @Override
    public void requestPageData(Map<String, Object> reqParams) {
        if (mCompDataFetcher == null) {
            mCompDataFetcher = new VideoCompDataFetcher(mDataListener);
        }
        mCompDataFetcher.requestPageData(mPageNum);
    }

}
