/*
 * Records exposures of channel video items keyed by news id. Each item goes to the live or the
 * regular video statistics method of ListStatisticsHelper, depending on a flag set by the caller.
 */
package com.fensatro.en.statistics.business;

import com.fensatro.en.common.bean.ChannelNewsBean;

public class VideoItemExposure extends BaseItemExposure<ChannelNewsBean> {

    /**
     * Starts false, so exposures go to videoExposure until setVideoLive(true) is called.
     */
    private boolean isVideoLive = false;

    public VideoItemExposure(String channelId) {
        super(channelId);
    }
    public void setVideoLive(boolean isVideoLive) {
        this.isVideoLive = isVideoLive;
    }

    @Override
    protected void handleData(ChannelNewsBean channelNewsBean) {
        // The flag is read as each item is handled, so changing it affects only later exposures.
        if (isVideoLive) {
            ListStatisticsHelper.videoLiveExposure(mChannelId, channelNewsBean);
        } else {
            ListStatisticsHelper.videoExposure(mChannelId, channelNewsBean);
        }
    }

    @Override
    protected String getId(ChannelNewsBean bean) {
        if (bean == null) {
            return null;
        }
        return bean.getNewsId();
    }
}
