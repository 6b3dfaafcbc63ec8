package com.fensatro.en.news.channel.bean;

import java.util.ArrayList;

/**
 * Data of the saved-channels request: the device and its subscribed channels in their order.
 */
public class NewsChannelsData {
    private String deviceId;
    private ArrayList<NewsChannelsSaved> channels;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannels(ArrayList<NewsChannelsSaved> channels) {
        this.channels = channels;
    }
}
