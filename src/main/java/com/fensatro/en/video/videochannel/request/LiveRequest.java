/*
 * Builds and sends the paged live-list request and parses the reply as ChannelBase. Setters fill
 * the channel, the page and two timestamps, and getPostData chooses a refresh or a paging body by
 * page. retryRequest resends with the stored callback.
 */
package com.fensatro.en.video.videochannel.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.videochannel.model.ChannelBase;
import com.fensatro.en.video.videochannel.model.ChannelBaseSignModel;

public class LiveRequest extends BaseRequest {

    String URL = APP_BASE_URL + "app/300/live/list";
    String channelId = "";
    /**
     * Defaults to 0, which getPostData treats as a paging request.
     */
    int page = 0;
    long lastRefreshTime;
    long lastPublishTime;

    public LiveRequest setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
        return this;
    }

    public LiveRequest setLastPublishTime(long lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
        return this;
    }

    public LiveRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public LiveRequest setChannelId(String channelId) {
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
        // The reply type is ChannelBase, the same as for both video lists.
        inFlight(ChannelBase.class);
    }

    @Override
    public ChannelBaseSignModel getPostData() {
        ChannelBaseSignModel baseSignModel = new ChannelBaseSignModel();
        baseSignModel.channelId = channelId;
        baseSignModel.pageSize = 20;
        baseSignModel.page = page;

        // Each mode uses its own timestamp here. Page 1 sends down with lastRefreshTime; any other
        // page sends up with lastPublishTime and leaves lastNewsId unset.
        if (page == 1) {
            //下拉刷新
            baseSignModel.pullDirection = "down";
            baseSignModel.lastRefreshTime = lastRefreshTime;
        } else {
            //上拉加载更多，分页
            baseSignModel.pullDirection = "up";
            baseSignModel.lastPublishTime = lastPublishTime;
        }
        return baseSignModel;
    }

    @Override
    protected void retryRequest() {
        listen(callback);
    }
}
