package com.fensatro.en.common.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

import java.util.ArrayList;

/**
 * Answer of the channel list: every channel the server offers, and the unique id of the Top News
 * channel.
 */
public class BaseChannelResult extends BaseRmrbResponseBean {
    private ArrayList<NewsChannelBean> channelList;
    private String topNewsUniqueID;

    public ArrayList<NewsChannelBean> getChannelList() {
        return channelList;
    }

    public String getTopNewsUniqueID() {
        return topNewsUniqueID;
    }
}
