/*
 * Response type for topic refresh: briTopicAPI builds a BRITopicRefreshRequest for a topic id and
 * page, then attaches the callback, and the reply is parsed into data.
 */
package com.fensatro.en.bri.britopic.request;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.britopic.model.TopicRefreshBean;

/**
 * 专题刷新model
 *
 */

public class BRITopicModel extends Response {
    public TopicRefreshBean data;

    public static void briTopicAPI(String topicId, int pageNo, Callback callback) {
		BRITopicRefreshRequest request = new BRITopicRefreshRequest(topicId, pageNo);
		request.listen(callback);
    }

}
