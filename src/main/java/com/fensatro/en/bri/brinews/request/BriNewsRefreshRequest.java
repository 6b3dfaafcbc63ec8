/*
 * Asks to refresh a channel's news from a given refresh time. The setters chain, and listen sends
 * the request with the reply parsed as BriNewsModel. jsonParams serializes channelId and
 * lastRefreshTime through RequestParams with Gson.
 */
package com.fensatro.en.bri.brinews.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.bri.brinews.model.BriNewsModel;
import com.fensatro.en.network.request.BaseRequest;

public class BriNewsRefreshRequest extends BaseRequest {

    private String URL = APP_BASE_URL + "app/channel/bri/news/refresh";

    private String channelId;
    private long lastRefreshTime;

    public BriNewsRefreshRequest setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public BriNewsRefreshRequest setLastRefreshTime(long time) {
        this.lastRefreshTime = time;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(BriNewsModel.class);
    }

    @Override
    public String jsonParams() {
        RequestParams bean = new RequestParams();
        bean.channelId = channelId;
        bean.lastRefreshTime = lastRefreshTime;
        // A null channelId is left out of the JSON, because Gson omits null fields by default.
        return new Gson().toJson(bean);
    }

    public class RequestParams {
        private String channelId;
        private long lastRefreshTime;
        private int pageSize;
    }
}
