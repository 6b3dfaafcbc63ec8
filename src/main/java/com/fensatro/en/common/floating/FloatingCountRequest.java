/*
 * Request that reports a click on one floating window. url() appends the addCount path to
 * APP_BASE_URL. jsonParams() serializes the window id with Gson, through the NBS instrumentation
 * wrapper, into a body like {"windowId":"..."}. listen() stores the callback and then starts the
 * call, typed to FloatingCountModel.
 */
package com.fensatro.en.common.floating;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;

public class FloatingCountRequest extends BaseRequest {
    private String windowId;


    public FloatingCountRequest setWindowId(String windowId) {
        this.windowId = windowId;
        return this;
    }


    @Override
    protected String url() {
        return APP_BASE_URL + "app/floatwindow/addCount";
    }

    @Override
    public void listen(Callback callback) {
        this.setListener(callback);
        // The listener must be stored before the call starts, so that the reply, parsed as
        // FloatingCountModel, reaches it.
        this.inFlight(FloatingCountModel.class);
    }

    @Override
    public String jsonParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.windowId = this.windowId;
        Gson gson = new Gson();
        // Gson skips null fields by default, so a request whose window id was never set sends an
        // empty object.
        return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, requestParams) : gson.toJson(requestParams);
    }

    private class RequestParams {
        private String windowId;

    }
}
