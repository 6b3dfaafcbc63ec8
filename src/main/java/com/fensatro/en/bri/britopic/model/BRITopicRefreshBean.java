/*
 * Response type whose data field, read through getData, carries a TopicRefreshBean payload.
 */
package com.fensatro.en.bri.britopic.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

/**
 * 数据驱动model
 */
public class BRITopicRefreshBean extends Response {


    public TopicRefreshBean getData() {
        return data;
    }

    private TopicRefreshBean data;


    public static void briTopicRefresh(String channelID, Callback callback) {
    }
}
