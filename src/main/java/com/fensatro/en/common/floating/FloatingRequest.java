/*
 * Request for a channel's floating window. url() returns a fixed URL built from APP_BASE_URL.
 * jsonParams() serializes the channel id with Gson, through the NBS instrumentation wrapper, into
 * a body like {"channelId":"..."}. listen() stores the callback and then starts the call, typed to
 * FloatingModel.
 */
package com.fensatro.en.common.floating;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;

public class FloatingRequest extends BaseRequest {


    String channelId;
    /**
     * Computed once, when the class is initialized, from the base URL value at that moment.
     */
    static String URL = APP_BASE_URL + "app/floatwindow";


    public FloatingRequest setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        this.setListener(callback);
        this.inFlight(FloatingModel.class);
    }

    @Override
    public String jsonParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.channelId = this.channelId;
        Gson gson = new Gson();
        // Gson skips null fields by default, so an unset channel id sends an empty object.
        return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, requestParams) : gson.toJson(requestParams);
    }

    private class RequestParams {
        private String channelId;

    }
}
