/*
 * Turns the news detail from the screen's intent into a one-item detail list for a live replay. If
 * that detail has no video info, the view model builds one from the first live stream's replay
 * address, cover and orientation. It then hands the list to the stored listener. Paging is
 * switched off, so requestDetailData is the only call that produces data.
 */
package com.ralrobex.module.player.viewmodel.impl;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.module.player.viewmodel.inter.IVideoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveReplayViewModel implements IVideoViewModel {
    private VodDetailIntentBean intentBean;

    private IVideoDetailDataListener dataListener;

    public LiveReplayViewModel(VodDetailIntentBean intentBean) {
        this.intentBean = intentBean;
    }

    @Override
    public void observerDataListener(LifecycleOwner owner, IVideoDetailDataListener listener) {
        // The owner is not used. Each call replaces the listener, and it must be set before
        // requestDetailData or the result has nowhere to go.
        this.dataListener = listener;
    }

    @Override
    public void requestDetailData() {
        // The list holds at most the one bean from the intent, so a null intent bean still reports
        // success with an empty list.
        List<NewsDetailBean> rsList = new ArrayList<>();
        if (intentBean != null) {
            NewsDetailBean bean = intentBean.getNewsDetailBean();
            rsList.add(bean);
            List<VideoInfo> videoInfo = bean.getVideoInfo();
            if (videoInfo == null || videoInfo.isEmpty()) {
                // Build the video info from the live replay data
                LiveInfo liveInfo = bean.getLiveInfo();
                // With neither video info nor live info, the bean is delivered as it is, and the
                // early return stops the listener from being called twice.
                if (liveInfo == null) {
                    if (dataListener != null) {
                        dataListener.onDetailDataSuccess(rsList);
                    }
                    return;
                }
                VideoInfo vBean = new VideoInfo();
                vBean.videoLandScape = liveInfo.getLiveLandScape();
                // Only the first live entry is read; if the list is empty or its first entry is
                // null, videoUrl and firstFrameImageUri stay unset and only the orientation is
                // copied.
                if (liveInfo.getVlive() != null && !liveInfo.getVlive().isEmpty()) {
                    VliveBean lBean = liveInfo.getVlive().get(0);
                    if (lBean != null) {
                        vBean.videoUrl = lBean.replayUri;
                        vBean.firstFrameImageUri = lBean.coverImageUrl;
                    }
                }
                List<VideoInfo> vList = new ArrayList<>();
                vList.add(vBean);
                // This writes into the intent's own bean, so anything else holding it sees the
                // built video info afterwards.
                bean.setVideoInfo(vList);
            }
        }
        if (dataListener != null) {
            dataListener.onDetailDataSuccess(rsList);
        }
    }

    @Override
    public boolean canLoadMore() {
        // Replay is a single item, so there is no next page; getPageReqParams returns null and
        // requestPageData does nothing.
        return false;
    }

    @Override
    public Map<String, Object> getPageReqParams(int nextPage, String contentId) {
        return null;
    }

    @Override
    public void requestPageData(Map<String, Object> params) {

    }
}
