/*
 * Holds one listener and one lazily created ArticleDetailFetcher, and forwards every detail or
 * page-data request to that fetcher.
 */
package com.ralrobex.webview.ui;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.common.UIViewModel;

public class ArticleDetailViewModel extends UIViewModel {
    private String contentIdmContentId;
    private String mContentType;
    private String mCompId;
    private String mChannelId;
    private String mTopicId;
    private ArticleDetailFetcher mArticleDetailFetcher;
    private IArticleDetailDataListener mDataListener;

    /**
     * The first call stores the object returned by observe; later calls register the new owner
     * against that same stored listener through observeRepeat.
     */
    public void observerDataListener(LifecycleOwner owner, IArticleDetailDataListener dataListener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, dataListener, IArticleDetailDataListener.class);
        } else {
            observeRepeat(owner, dataListener, mDataListener);
        }
    }

    public void requestDetailData(String contentIds) {
        // The fetcher captures mDataListener when first created, so observerDataListener must be
        // called before the first request; otherwise the fetcher keeps a null listener and drops
        // every result.
        if (mArticleDetailFetcher == null) {
            mArticleDetailFetcher = new ArticleDetailFetcher(mDataListener);
        }
        mArticleDetailFetcher.requestDetail(contentIds);
    }

    public void requestH5DetailData(String contentIds) {
        if (mArticleDetailFetcher == null) {
            mArticleDetailFetcher = new ArticleDetailFetcher(mDataListener);
        }
        mArticleDetailFetcher.getNewsDetail(contentIds);
    }

    public void requestPageData(String method,String url,JSONObject jsonObject,String callbackId) {
        if (mArticleDetailFetcher == null) {
            mArticleDetailFetcher = new ArticleDetailFetcher(mDataListener);
        }
        mArticleDetailFetcher.requestPageData(method,url,jsonObject,callbackId);
    }
}
