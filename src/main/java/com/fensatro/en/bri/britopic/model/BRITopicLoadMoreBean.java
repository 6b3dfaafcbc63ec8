/*
 * Response type for loading more items in a topic: briTopicLoadMore builds a
 * BRITopicLoadMoreRequest from the topic id and last publish time, then attaches the callback, and
 * that request names this class as the reply type, so the next page arrives in data.
 */
package com.fensatro.en.bri.britopic.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.britopic.request.BRITopicLoadMoreRequest;
import com.fensatro.en.bri.common.NewsLoadMoreBean;

/**
 * 专题加载更多
 */
public class BRITopicLoadMoreBean extends Response {


    public NewsLoadMoreBean getData() {
        return data;
    }

    private NewsLoadMoreBean data;

    public static void briTopicLoadMore(String topicId, long lastNewsPublishDt, Callback callback){
        BRITopicLoadMoreRequest request = new BRITopicLoadMoreRequest(topicId , lastNewsPublishDt);
        request.listen(callback);
    }

}
