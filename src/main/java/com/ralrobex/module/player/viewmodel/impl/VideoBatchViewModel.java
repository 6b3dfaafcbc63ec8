/*
 * Loads the details for a batch of content ids in one request, then pages on from the last id in
 * the batch. Callers set the channel, topic and ids through setters before asking for data. Both
 * requests go through one lazily made VideoDetailFetcher, which is bound to the listener
 * registered through observerDataListener.
 */
package com.ralrobex.module.player.viewmodel.impl;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.module.player.model.VideoDetailFetcher;
import com.ralrobex.module.player.viewmodel.inter.IVideoViewModel;
import com.ralrobex.network.utils.HostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoBatchViewModel extends UIViewModel implements IVideoViewModel {

    private String mContentId;
    private String mContentType;

    private String mChannelId;
    private String mTopicId;

    private VideoDetailFetcher mVideoDetailFetcher;

    private List<String> contentIds;
    private IVideoDetailDataListener mDataListener;

    public VideoBatchViewModel(String contentType) {
        mContentType = contentType;
    }

    @Override
    public boolean canLoadMore() {
        // mContentId is the last id passed to setContentIds, so paging needs a non-empty batch,
        // and content type "2" never pages.
        if (TextUtils.isEmpty(mContentId) || String.valueOf(2).equals(mContentType)) {
            return false;
        }
        return true;
    }

    @Override
    public Map<String, Object> getPageReqParams(int nextPage, String contentId) {
        Map<String, Object> reqParams = new HashMap<>();
        // The caller's id is the anchor for the next page. The type is always "1". channelId goes
        // in as stored and may be null, while a missing topic becomes an empty string.
        reqParams.put("currentContentId", contentId);
        reqParams.put("currentContentType", "1");
        reqParams.put("channelId", mChannelId);
        reqParams.put("topicId", TextUtils.isEmpty(mTopicId) ? "" : mTopicId);
        // Each page asks for 20 items and is stamped with HostUtil.serverTime.
        reqParams.put("requestNum", 20);
        reqParams.put("refreshTime", HostUtil.serverTime);

        return reqParams;
    }

    @Override
    public void observerDataListener(LifecycleOwner owner, IVideoDetailDataListener listener) {
        // The first listener is kept in the form observe returns it; later listeners are attached
        // to that same object through observeRepeat, so the fetcher keeps one target.
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IVideoDetailDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    @Override
    public void requestDetailData() {
        // The fetcher captures mDataListener when it is first made, so observerDataListener has to
        // be called before the first request.
        if (mVideoDetailFetcher == null) {
            mVideoDetailFetcher = new VideoDetailFetcher(mDataListener);
        }

        // contentIds is null until setContentIds is called.
        mVideoDetailFetcher.requestBatchDetail(contentIds);
    }

    @Override
    public void requestPageData(Map<String, Object> reqParams) {
        if (mVideoDetailFetcher == null) {
            mVideoDetailFetcher = new VideoDetailFetcher(mDataListener);
        }
        mVideoDetailFetcher.requestPageData(reqParams);
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public void setTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    public void setContentIds(List<String> contentIds) {
        this.contentIds = contentIds;
        // For the ids ["a", "b", "c"] the paging anchor becomes "c"; a null or empty list clears
        // it to null.
        mContentId = contentIds == null || contentIds.isEmpty() ? null : contentIds.get(contentIds.size() - 1);
    }
}
