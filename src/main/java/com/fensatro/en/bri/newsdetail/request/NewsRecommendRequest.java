/*
 * Fetches recommendations related to one article: setNewsId stores the article id, then listen
 * stores the callback and starts the request, whose reply is parsed as NewsRecommendModel.
 * jsonParams builds the body from that id, so setNewsId must be called before listen.
 */
package com.fensatro.en.bri.newsdetail.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.bri.newsdetail.model.NewsRecommendModel;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.network.request.BaseRequest;

public class NewsRecommendRequest extends BaseRequest {

    String URL = APP_BASE_URL + "app/300/bri/recommend";

    private String newsId;

    public NewsRecommendRequest setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(NewsRecommendModel.class);
    }

    @Override
    public String jsonParams() {
        RequestParams params = new RequestParams();
        params.contentId = newsId;
        params.deviceId = AppInfo.getInstance().getDeviceId();
        params.userId = UserInfo.getInstance().getRealUserId();
        Gson gson = new Gson();
        // The instanceof test is true for any non-null Gson, so the body is always serialized
        // through NBSGsonInstrumentation.
        return !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params);
    }

    /**
     * Gson writes these fields under their own names, and with default settings a null field, such
     * as an unset newsId, is left out of the JSON.
     */
    private class RequestParams {
        String contentId;
        String deviceId;
        String userId;
    }

}
