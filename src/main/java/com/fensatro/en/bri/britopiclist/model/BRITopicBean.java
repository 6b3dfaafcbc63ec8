/*
 * Response type for a BRI channel's topic list: loadBRITopicList builds a BRITopicRequest and
 * attaches the callback, and the reply lands in data.
 */
package com.fensatro.en.bri.britopiclist.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.britopiclist.request.BRITopicRequest;
import com.fensatro.en.common.bean.BaseNewsBeanData;

/**
 * 一带一路二级栏目专题下的碎片流数据
 *
 */

public class BRITopicBean extends Response {
    private BaseNewsBeanData data;

    public BaseNewsBeanData getData() {
        return data;
    }

    public static void loadBRITopicList(String channelID, long lastPublishTime, int page, Callback callback) {
        // The constructor takes page before lastPublishTime, the reverse of this method's
        // parameter order.
        BRITopicRequest request = new BRITopicRequest(channelID,page, lastPublishTime);
        request.listen(callback);
    }

}
