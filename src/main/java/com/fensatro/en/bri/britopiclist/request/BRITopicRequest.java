/*
 * Requests one page of a BRI channel's topic list. It stores the channel id, page and last publish
 * time, and jsonParams copies them into a small holder that Gson serializes. listen registers the
 * callback and names BRITopicBean as the reply type.
 */
package com.fensatro.en.bri.britopiclist.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.bri.britopiclist.model.BRITopicBean;
import com.fensatro.en.network.request.BaseRequest;

/**
 * 一带一路二级栏目列表专题下的碎片流
 *
 */

public class BRITopicRequest extends BaseRequest {

    /**
     * This is an instance field, so the string is built again for each request, unlike the static
     * URL in BRITopicRefreshRequest.
     */
    private String URL = APP_BASE_URL + "app/300/bri/level3/list";
    private String channelId;
    private final int page;
    private long lastPublishTime;

    public BRITopicRequest(String channelId, int page, long lastPublishTime) {
        this.channelId = channelId;
        this.page = page;
        this.lastPublishTime = lastPublishTime;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(BRITopicBean.class);
    }

    @Override
    public String jsonParams() {
        BRITopicRequestBean requestBean = new BRITopicRequestBean();
        requestBean.channelId = channelId;
        requestBean.lastPublishTime = lastPublishTime;
        requestBean.page = page;
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson,requestBean);
    }

    /**
     * This is a non-static inner class, but Gson skips the synthetic outer reference, so only
     * these three public fields are sent.
     */
    class BRITopicRequestBean {
        public String channelId;
        public long lastPublishTime;
        public int page;
    }
}
