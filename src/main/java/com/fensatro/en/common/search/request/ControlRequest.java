/*
 * Describes the hot search word call: its address, a listen that registers the callback and starts
 * the call with ControlResponse as the reply type, and its body.
 */
package com.fensatro.en.common.search.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.search.model.ControlResponse;
import com.fensatro.en.network.request.BaseRequest;

public class ControlRequest extends BaseRequest {
    String URL = APP_BASE_URL + "app/hotsearchword";

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callBack) {
        super.listen(callBack);
        inFlight(ControlResponse.class);
    }

    @Override
    protected String jsonParams() {
        // The body is Gson's encoding of a bare String, a JSON string value, not an object.
        String params = new String();
        Gson gson = new Gson();
        String json = gson.toJson(params);
        return json;
    }
}
