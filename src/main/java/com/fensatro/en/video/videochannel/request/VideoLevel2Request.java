/*
 * Sends the second-level video-list request for a channel and parses the reply as ChannelBase. It
 * has no paging: the body carries only the channel id and the refresh timestamp. A retry resends
 * it with the stored callback.
 */
package com.fensatro.en.video.videochannel.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.videochannel.model.ChannelBase;
import com.fensatro.en.video.videochannel.model.ChannelBaseSignModel;

public class VideoLevel2Request extends BaseRequest {

    String URL = APP_BASE_URL + "app/300/video/level2/list";
    String channelId = "";
    long refreshTimeStamp;

    public VideoLevel2Request setRefreshTimeStamp(long refreshTimeStamp) {
        this.refreshTimeStamp = refreshTimeStamp;
        return this;
    }

    public VideoLevel2Request setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    protected String jsonParams() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, getPostData());
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(ChannelBase.class);
    }

    @Override
    public ChannelBaseSignModel getPostData() {
        // page keeps the model default of 1 and pageSize stays 0. pullDirection, lastNewsId and
        // lastPublishTime stay null, and Gson leaves null fields out by default.
        ChannelBaseSignModel signModel = new ChannelBaseSignModel();
        signModel.channelId = channelId;
        signModel.lastRefreshTime = refreshTimeStamp;
        return signModel;
    }

    @Override
    protected void retryRequest() {
        listen(callback);
    }
}
