/*
 * One page of channel news held in public fields: the news list, page number, channel name,
 * introduction and cover.
 */
package com.fensatro.en.common.bean;

import java.util.List;

public class BaseChannelNewsData {
    public List<ChannelNewsBean> newsList;
    public int page;
    public String channelName;
    public String introduction;
    public String cover;
}
