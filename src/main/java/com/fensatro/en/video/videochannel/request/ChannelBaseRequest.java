/*
 * Builds and sends the paged channel video-list request and parses the reply as ChannelBase.
 * jsonParams serializes getPostData, so the body is rebuilt from the current fields on every send.
 * The page number decides between a refresh body and a paging body.
 */
package com.fensatro.en.video.videochannel.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.videochannel.model.ChannelBase;
import com.fensatro.en.video.videochannel.model.ChannelBaseSignModel;

public class ChannelBaseRequest extends BaseRequest {

    String URL = APP_BASE_URL + "app/300/video/list";
    String channelId = "";
    String lastNewsId;
    long lastUpdateTime;
    long refreshTimeStamp;
    /**
     * Stays 0 unless setPage is called, and 0 falls into the paging branch of getPostData.
     */
    int page = 0;

    public ChannelBaseRequest setLastNewsId(String lastNewsId) {
        this.lastNewsId = lastNewsId;
        return this;
    }

    public ChannelBaseRequest setRefreshTimeStamp(long refreshTimeStamp) {
        this.refreshTimeStamp = refreshTimeStamp;
        return this;
    }

    public ChannelBaseRequest setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public ChannelBaseRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public ChannelBaseRequest setChannelId(String channelId) {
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
        // Replies are parsed as ChannelBase, whose data field holds the news list.
        inFlight(ChannelBase.class);
    }

    @Override
    public ChannelBaseSignModel getPostData() {
        ChannelBaseSignModel channelBaseSignModel = new ChannelBaseSignModel();
        channelBaseSignModel.channelId = channelId;
        // Page size is fixed at 20 whatever page is asked for.
        channelBaseSignModel.pageSize = 20;
        channelBaseSignModel.page = page;

        // Example: page 1 sends pullDirection down with lastRefreshTime set from lastUpdateTime.
        // Page 2 sends up with lastNewsId and with lastPublishTime set from lastUpdateTime, so one
        // timestamp argument serves both modes.
        if (page == 1) {
            //下拉刷新
            channelBaseSignModel.pullDirection = "down";
            channelBaseSignModel.lastRefreshTime = lastUpdateTime;
        } else {
            //上拉加载更多，分页
            channelBaseSignModel.pullDirection = "up";
            channelBaseSignModel.lastNewsId = lastNewsId;
            channelBaseSignModel.lastPublishTime = lastUpdateTime;
        }
        return channelBaseSignModel;
    }

    @Override
    protected void retryRequest() {
        // A retry reuses the callback held by the base class and rebuilds the body from the
        // current fields.
        listen(callback);
    }
}
