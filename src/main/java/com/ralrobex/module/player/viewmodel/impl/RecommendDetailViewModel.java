/*
 * Loads a video's detail and its recommendations for given channels, using two lazily created
 * fetchers that both report to one listener registered with a lifecycle owner. The content id,
 * type and channel id are copied from the intent bean at construction. The listener must be
 * observed before the first request, since each fetcher takes the listener value when it is built.
 * Paging is off: no more pages can be loaded and no page params are produced.
 */
package com.ralrobex.module.player.viewmodel.impl;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.module.player.model.RecommendDetailFetcher;
import com.ralrobex.module.player.model.VideoDetailFetcher;
import com.ralrobex.module.player.viewmodel.inter.IVideoViewModel;

import java.util.List;
import java.util.Map;

public class RecommendDetailViewModel extends UIViewModel implements IVideoViewModel {
    /**
     * Key in the params map of requestPageData whose value must be a list of channel ids.
     */
    public static final String RECOMMEND_CHANNEL_IDS = "recommendChannelIds";
    private final String mContentId;
    private final String mContentType;
    private final String mChannelId;
    private IVideoDetailDataListener mDataListener;

    private VideoDetailFetcher mVideoDetailFetcher;
    private RecommendDetailFetcher mRecommendDetailFetcher;

    public RecommendDetailViewModel(VodDetailIntentBean intentBean) {

        this.mContentId = intentBean.getContentId();
        this.mContentType = intentBean.getContentType();
        this.mChannelId = intentBean.getChannelId();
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
        if (mVideoDetailFetcher == null) {
            mVideoDetailFetcher = new VideoDetailFetcher(mDataListener);
        }
        mVideoDetailFetcher.requestDetail(mContentId);
    }


    @Override
    public void requestPageData(Map<String, Object> params) {
        if (params == null) {
            // Null params, such as those returned by getPageReqParams here, make the request do
            // nothing.
            return;
        }

        if (mRecommendDetailFetcher == null) {
            mRecommendDetailFetcher = new RecommendDetailFetcher(mDataListener);
        }

        // A missing key gives null and no request is made; a value that is not a List throws
        // ClassCastException.
        List<String> channelIds = (List<String>) params.get(RECOMMEND_CHANNEL_IDS);
        if(channelIds != null){
            mRecommendDetailFetcher.requestRecommendDetail(mContentId, mContentType, channelIds);
        }

    }


    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public Map<String, Object> getPageReqParams(int pageType, String refreshTime) {
        return null;
    }

}
