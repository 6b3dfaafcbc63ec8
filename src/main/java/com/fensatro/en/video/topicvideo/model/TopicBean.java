/*
 * Response type for a page of topic videos, exposing the parsed channel news data; the static
 * helper starts a TopicVideoRequest for one channel and page.
 */
package com.fensatro.en.video.topicvideo.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.common.bean.BaseChannelNewsData;
import com.fensatro.en.video.topicvideo.request.TopicVideoRequest;

public class TopicBean extends Response {


    public BaseChannelNewsData data;


    public static void getTopicVideo(String channelId, int page, Callback callback) {
        new TopicVideoRequest(channelId, page).listen(callback);
    }


}
