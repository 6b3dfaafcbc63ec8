/*
 * Request bean that hands a NewsChannelsData payload to the shared BaseRmrbRequestBean base type.
 */
package com.fensatro.en.news.channel.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

public class NewsChannelRequest extends BaseRmrbRequestBean<NewsChannelsData> {

    public NewsChannelRequest(NewsChannelsData data) {
        super(data);
    }
}
