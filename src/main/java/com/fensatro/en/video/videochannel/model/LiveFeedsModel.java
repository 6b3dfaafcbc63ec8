/*
 * Parsed reply of the live-feed request: data holds one page of records plus total and current
 * counters. requestLiveFeeds starts that request for a given page.
 */
package com.fensatro.en.video.videochannel.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.video.videochannel.request.LiveFeedsRequest;

import java.util.List;

public class LiveFeedsModel extends Response {

    public LiveFeedData data;

    public static class LiveFeedData {
        public List<NewsBean> records;
        public int total;
        public int current;
    }

    public static void requestLiveFeeds(int page, Callback callback) {
        new LiveFeedsRequest().setPage(page).listen(callback);
    }

}
