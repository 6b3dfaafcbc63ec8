/*
 * Opens the detail for a single piece of content described by the intent bean, then pages related
 * videos after it. The constructor copies the content, channel, topic and comp ids.
 * requestDetailData and requestPageData share one lazily made VideoDetailFetcher that reports to
 * the listener kept by observerDataListener.
 */
package com.ralrobex.module.player.viewmodel.impl;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.module.player.model.VideoDetailFetcher;
import com.ralrobex.module.player.viewmodel.inter.IVideoViewModel;
import com.ralrobex.network.utils.HostUtil;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailViewModel extends UIViewModel implements IVideoViewModel {

    private String mContentId;
    private String mContentType;

    private String mChannelId;
    private String mTopicId;
    private String mCompId;

    private VideoDetailFetcher mVideoDetailFetcher;

    private IVideoDetailDataListener mDataListener;

    public VideoDetailViewModel(VodDetailIntentBean intentBean) {
        if (intentBean == null) {
            // With a null intent bean every field stays null: canLoadMore is false and the detail
            // is requested with a null id.
            return;
        }
        mContentId = intentBean.getContentId();
        mContentType = intentBean.getContentType();
        mChannelId = intentBean.getChannelId();
        mTopicId = intentBean.getTopicId();
        mCompId = intentBean.getCompId();
    }

    @Override
    public boolean canLoadMore() {
        // Same paging rule as the batch view model: an id is needed, and content type "2" never
        // pages.
        if (TextUtils.isEmpty(mContentId) || String.valueOf(2).equals(mContentType)) {
            return false;
        }
        return true;
    }

    @Override
    public Map<String, Object> getPageReqParams(int nextPage, String contentId) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("currentContentId", contentId);
        reqParams.put("currentContentType", "1");
        // A null channel or topic becomes an empty string (a query map takes no null values).
        reqParams.put("channelId", TextUtils.isEmpty(mChannelId) ? "" : mChannelId);
        reqParams.put("topicId", TextUtils.isEmpty(mTopicId) ? "" : mTopicId);
        // Page size is fixed at 20, and the refresh time comes from HostUtil.serverTime.
        reqParams.put("requestNum", 20);
        reqParams.put("refreshTime", HostUtil.serverTime);
        // compId, when the card came from a comp, is added only to the request for page 2.
        if (nextPage == 2 && mCompId != null) {
            reqParams.put("compId", mCompId);
        }
        return reqParams;
    }

    @Override
    public void observerDataListener(LifecycleOwner owner, IVideoDetailDataListener listener) {
        if (mDataListener == null) {
            // observe's return value is kept as the listener, and later listeners are added to it
            // through observeRepeat.
            mDataListener = observe(owner, listener, IVideoDetailDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    @Override
    public void requestDetailData() {
        if (mVideoDetailFetcher == null) {
            // The fetcher binds mDataListener on creation, so a listener observed after the first
            // request is reached only through observeRepeat.
            mVideoDetailFetcher = new VideoDetailFetcher(mDataListener);
        }
        mVideoDetailFetcher.requestDetail(mContentId);
    }

    @Override
    public void requestPageData(Map<String, Object> reqParams) {
        if (mVideoDetailFetcher == null) {
            mVideoDetailFetcher = new VideoDetailFetcher(mDataListener);
        }
        mVideoDetailFetcher.requestPageData(reqParams);
    }

}
