/*
 * Sends the live-feed list request for one page and parses the reply as LiveFeedsModel. The body
 * is built fresh from a small Params object each time jsonParams runs, with the channel id taken
 * from a fixed field and the page size fixed at 20.
 */
package com.fensatro.en.video.videochannel.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.videochannel.model.LiveFeedsModel;

public class LiveFeedsRequest extends BaseRequest {

    String channleId = "B9A3AC7549484ABA8A8C323F1611A1D1";
    int page;

    public LiveFeedsRequest setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    protected String url() {
        return APP_BASE_URL + "api/video/liveComingList";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(LiveFeedsModel.class);
    }

    @Override
    protected String jsonParams() {
        // Gson takes these field names as the JSON keys, so the page goes out as pageNo rather
        // than page.
        Params params = new Params();
        params.pageNo = page;
        params.channelId = channleId;
        params.pageSize = 20;

        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, params);
    }

    class Params {
        String channelId;
        int pageNo;
        int pageSize;
    }
}
