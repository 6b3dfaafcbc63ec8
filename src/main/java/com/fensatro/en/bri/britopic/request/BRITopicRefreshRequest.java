/*
 * Requests one page of a topic's detail list. It stores the topic id and page number. jsonParams
 * copies them into a RequestParams object and serializes it with Gson. listen registers the
 * callback and names BRITopicModel as the reply type.
 */
package com.fensatro.en.bri.britopic.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.news.topic.bean.RequestParams;

public class BRITopicRefreshRequest extends BaseRequest {

    /**
     * Static, so it is built once when the class loads.
     */
    private static String URL = APP_BASE_URL+"app/300/topic/bri/detail/list";
    /**
     * These are public and non-final, so callers may change them after construction; jsonParams
     * reads them only when it is called.
     */
    public int pageNo;
    public String topicId;

    public BRITopicRefreshRequest(String topicId, int pageNo) {
        this.topicId = topicId;
        this.pageNo = pageNo;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(BRITopicModel.class);
    }

    @Override
    public String jsonParams() {
        RequestParams params = new RequestParams();
        params.topicId = topicId;
        params.pageNo = pageNo;
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson,params);
    }
}
