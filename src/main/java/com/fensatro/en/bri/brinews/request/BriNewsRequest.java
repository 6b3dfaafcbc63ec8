/*
 * Requests one page of a channel's news list. The setters chain, and listen sends the request with
 * the reply parsed as BriRequestModel. jsonParams picks the pull direction from the page number
 * and puts the single stored time into the matching field.
 */
package com.fensatro.en.bri.brinews.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.bri.brinews.model.BriRequestModel;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.network.request.BaseRequest;

public class BriNewsRequest extends BaseRequest{
    private String URL = APP_BASE_URL + "app/300/bri/list";

    private String channelId;
    private long lastRefreshTime;
    private int page;

    public BriNewsRequest setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public BriNewsRequest setLastRefreshTime(long time) {
        this.lastRefreshTime = time;
        return this;
    }

    public BriNewsRequest setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(BriRequestModel.class);
    }

    @Override
    public String jsonParams() {
        RequestParams bean = new RequestParams();
        bean.channelId = channelId;
        // first page pulls down from the refresh time, later pages pull up from the last publish time
        if (page == 1) {
            bean.pullDirection = "down";
            bean.lastRefreshTime = lastRefreshTime;
        } else {
            bean.pullDirection = "up";
            bean.lastPublishTime = lastRefreshTime;
        }

        // For example, page 2 with time 1000 sends pullDirection up, lastPublishTime 1000,
        // lastRefreshTime 0 and page 2. Any page other than 1, including 0, takes the up branch.
        bean.page = page;
        return new Gson().toJson(bean);
    }

    public class RequestParams {
        public String channelId;
        public long lastRefreshTime;
        public long lastPublishTime;
        public String pullDirection;
        public int page;
        /**
         * Read from AppInfo each time a RequestParams is built, so once per jsonParams call.
         */
        public String appVersion = String.valueOf(AppInfo.getInstance().getInterfaceCode());
    }
}
