/*
 * Response type for the second-level channel list, plus a static helper that starts that request.
 */
package com.fensatro.en.bri.brichannel.model;

import cn.britenor.network.model.Callback;

import com.fensatro.en.bri.brichannel.request.BriNormalChannelLoadRequest;
import com.fensatro.en.bri.brinews.model.BrnnData;

public class BriNormalChannelLoadBean extends BrnnData {
    public static void loadNewsData(String channelId, long lastRefreshTime, Callback listener) {
        // The request is told to parse its reply into this class before calling listener.
        new BriNormalChannelLoadRequest(channelId, lastRefreshTime).listen(listener);
    }
}
