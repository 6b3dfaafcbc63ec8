/*
 * Reports news items through briNewsExposure, but only while the home manager's brnn position is
 * 0. At any other value, including its initial -1, getId returns null and nothing is reported.
 */
package com.fensatro.en.statistics.business;

import com.fensatro.en.bri.common.NewsBean;

public class BriNewsItemExposure extends BaseItemExposure<NewsBean> {
    public BriNewsItemExposure(String channelId) {
        super(channelId);
    }

    @Override
    protected void handleData(NewsBean newsBean) {
        ListStatisticsHelper.briNewsExposure(mChannelId, newsBean);
    }

    @Override
    protected String getId(NewsBean data) {
        int brnnPosition = HomePageExposureManager.INSTANCE.getBrnnPosition();
        if (brnnPosition != 0) {
            return null;
        }
        if (data == null) {
            return null;
        }
        return data.getNewsId();
    }
}
