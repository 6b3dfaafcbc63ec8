/*
 * Records search result exposures as a "SearchContentExposure" statistics event. The event carries
 * the bean's news id as content_id and a view type taken from ListStatisticsHelper.getNewsType;
 * ids also come from getNewsId.
 */
package com.fensatro.en.statistics.business;

import com.fensatro.en.common.bean.SearchChannelNewsBean;
import com.fensatro.en.statistics.StatisticsManager;

public class SearchItemExposure extends BaseItemExposure<SearchChannelNewsBean>{

    public SearchItemExposure() {
        // No channel applies here, so an empty channel id is handed to the base class.
        super("");
    }

    @Override
    protected void handleData(SearchChannelNewsBean channelNewsBean) {
        StatisticsManager.statistics("SearchContentExposure")
                .add("content_id", channelNewsBean.getNewsId())
                .add("view_type", ListStatisticsHelper.getNewsType(channelNewsBean))
                .ok();
    }

    @Override
    protected String getId(SearchChannelNewsBean bean) {
        // A null bean yields a null id rather than throwing.
        if (bean == null) {
            return null;
        }
        return bean.getNewsId();
    }
}
