/*
 * Asks for more news in a channel, using two publish-time cursors: one for in-region items and one
 * for no-region items. The fluent setters fill the fields and return this, so calls can be chained
 * before listen. listen registers the callback and sends the request, with the reply parsed as
 * BriNewsLoadMore. jsonParams copies the three values into RequestParams and serializes them with
 * Gson.
 */
package com.fensatro.en.bri.brinews.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.bri.brinews.model.BriNewsLoadMore;
import com.fensatro.en.network.request.BaseRequest;

public class BriNewsLoadMoreRequest extends BaseRequest{
    private String URL = APP_BASE_URL + "app/channel/bri/news/loadmore";

    private String channelId;
    private long inRegionPublishTime;
    private long noRegionPublishTime;

    public BriNewsLoadMoreRequest setInRegionPublishTime(long time){
        inRegionPublishTime = time;
        return this;
    }

    public BriNewsLoadMoreRequest setNoRegionPublishTime(long time){
        noRegionPublishTime = time;
        return this;
    }

    public BriNewsLoadMoreRequest setChannelId(String channelId){
        this.channelId = channelId;
        return this;
    }


    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(BriNewsLoadMore.class);
    }

    @Override
    public String jsonParams() {
        RequestParams bean = new RequestParams();
        // A cursor whose setter was never called goes out as 0, since long fields default to zero.
        bean.channelId = channelId;
        bean.inRegionPublishTime = inRegionPublishTime;
        bean.noRegionPublishTime = noRegionPublishTime;
        return new Gson().toJson(bean);
    }

    private class RequestParams {
        private String channelId;
        private long inRegionPublishTime;
        private long noRegionPublishTime;
    }
}
