/*
 * Specializes BaseItemExposure for channel news beans keyed by news id. Each bean passed to
 * handleData goes to ListStatisticsHelper.newsExposure along with the channel id given at
 * construction.
 */
package com.fensatro.en.statistics.business;

import com.fensatro.en.common.bean.ChannelNewsBean;

public class NewsItemExposure extends BaseItemExposure<ChannelNewsBean>{

    public NewsItemExposure(String channelId) {
        super(channelId);
    }

    @Override
    protected void handleData(ChannelNewsBean channelNewsBean) {
        ListStatisticsHelper.newsExposure(mChannelId, channelNewsBean);
    }

    @Override
    protected String getId(ChannelNewsBean bean) {
        // A null bean yields a null id rather than throwing.
        if (bean == null) {
            return null;
        }
        return bean.getNewsId();
    }
}
