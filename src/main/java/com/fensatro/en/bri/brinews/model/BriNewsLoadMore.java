/*
 * Load-more response whose data is a NewsLoadMoreBean. requestLoadMore builds a
 * BriNewsLoadMoreRequest with the channel id and the two publish-time cursors, then sends it with
 * the callback.
 */
package com.fensatro.en.bri.brinews.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.brinews.request.BriNewsLoadMoreRequest;
import com.fensatro.en.bri.common.NewsLoadMoreBean;

public class BriNewsLoadMore extends Response{
    public NewsLoadMoreBean data;

    public static void requestLoadMore(String channelId , long inRegionPublishDt, long noRegionPublishDt, Callback callback) {
        new BriNewsLoadMoreRequest().setChannelId(channelId).setInRegionPublishTime(inRegionPublishDt).setNoRegionPublishTime(noRegionPublishDt).listen(callback);
    }
}
