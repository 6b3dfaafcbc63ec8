/*
 * Response type for the paged list. request configures a BriNewsRequest with page, channel and
 * time, and that request parses its reply into this class.
 */
package com.fensatro.en.bri.brinews.model;

import cn.britenor.network.model.Callback;

import com.fensatro.en.bri.brinews.request.BriNewsRequest;

public class BriRequestModel extends BriData{
    public static void request(int page, String channelId, long lastTime, Callback reponseCallback) {
        new BriNewsRequest().setPage(page)
                .setChannelId(channelId)
                .setLastRefreshTime(lastTime)
                .listen(reponseCallback);
    }
}
