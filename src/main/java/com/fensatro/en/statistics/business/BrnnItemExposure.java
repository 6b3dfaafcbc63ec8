/*
 * Reports channel entries by their show style: style 2 as a topic keyed by the channel ID, style 1
 * through the first NewsBean in its contents, and style 3 or any other style not at all.
 */
package com.fensatro.en.statistics.business;

import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.bri.common.NewsBean;

import java.util.List;

public class BrnnItemExposure extends BaseItemExposure<BriChannelBean> {
    public BrnnItemExposure(String channelId) {
        super(channelId);
    }

    @Override
    protected void handleData(BriChannelBean briChannelBean) {
        if (briChannelBean.getShowStyle() == 3) {
            return;
        }
        if (briChannelBean.getShowStyle() == 2) {
            ListStatisticsHelper.exposure(mChannelId, briChannelBean.getChannelId(), "专题");
        } else if (briChannelBean.getShowStyle() == 1) {
            List<?> contents = briChannelBean.getContents();
            if (contents != null && contents.size() > 0) {
                NewsBean newsBean = (NewsBean) contents.get(0);
                ListStatisticsHelper.brnnExposure(mChannelId, newsBean);
            }
        }
    }

    @Override
    protected String getId(BriChannelBean data) {
        // getId must mirror the style cases in handleData, because a null ID stops the base class
        // before handleData runs. The first content element is cast to NewsBean, so contents must
        // hold that type.
        if (data == null) {
            return null;
        }
        if (data.getShowStyle() == 3) {
            return null;
        } else if (data.getShowStyle() == 2) {
            return data.getChannelId();
        } else if (data.getShowStyle() == 1) {
            List<?> contents = data.getContents();
            if (contents != null && contents.size() > 0) {
                NewsBean newsBean = (NewsBean) contents.get(0);
                return newsBean.getNewsId();
            }
        }
        return null;
    }
}
