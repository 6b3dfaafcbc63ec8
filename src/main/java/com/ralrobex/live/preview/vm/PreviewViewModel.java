/*
 * View model that lazily creates one fetcher bound to the stored listener and forwards
 * subscribe-status checks and predictions to it. Call observeDetailListener before the first
 * request, since the fetcher keeps whatever mDataListener holds when it is created.
 */
package com.ralrobex.live.preview.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.preview.model.PreviewDataFetcher;

public class PreviewViewModel extends UIViewModel {
    private PreviewDataListener mDataListener;
    private PreviewDataFetcher mDataFetcher;

    public void checkLiveSubscribeStatus(String liveId) {
        if (mDataFetcher == null) {
            mDataFetcher = new PreviewDataFetcher(mDataListener);
        }
        mDataFetcher.checkLiveSubscribeStatus(liveId);
    }
    public void observeDetailListener(LifecycleOwner owner, PreviewDataListener detailListener) {
        // The first call stores what observe returns, and later calls add observers to that stored
        // listener through observeRepeat.
        if (mDataListener == null) {
            mDataListener = observe(owner, detailListener, PreviewDataListener.class);
        }else{
            observeRepeat(owner, detailListener, mDataListener);
        }
    }

    public void predictLive(String liveId,int isSubscribe) {
        if (mDataFetcher == null) {
            mDataFetcher = new PreviewDataFetcher(mDataListener);
        }
        mDataFetcher.predictLive(liveId, isSubscribe);
    }
}
