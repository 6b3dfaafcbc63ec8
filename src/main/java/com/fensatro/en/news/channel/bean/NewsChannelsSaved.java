/*
 * Plain data holder that pairs a channel's unique id with an int sort value, read and written only
 * through its getters and setters.
 */
package com.fensatro.en.news.channel.bean;

public class NewsChannelsSaved {

    private String channelUniqueId;
    private int sort;

    public String getChannelUniqueId() {
        return channelUniqueId;
    }

    public void setChannelUniqueId(String channelUniqueId) {
        this.channelUniqueId = channelUniqueId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
