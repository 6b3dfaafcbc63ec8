package com.fensatro.en.bri.brinews.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.brinews.request.BriNewsRefreshRequest;

/**
 * Refresh response carrying BriNewsRefreshData. requestRefresh sends a BriNewsRefreshRequest for
 * the channel from the given refresh time, and that reply is parsed into this class.
 */
public class BriNewsModel extends Response {

    public BriNewsRefreshData data;

    public static void requestRefresh(String channelId, long refreshTime, Callback callback) {
        new BriNewsRefreshRequest().setChannelId(channelId).setLastRefreshTime(refreshTime).listen(callback);
    }
}
