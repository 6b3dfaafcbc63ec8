/*
 * Response whose data field holds the FloatingBean for a channel. getFloatingData builds a
 * FloatingRequest with the channel id, sends it, and reports to the callback.
 */
package com.fensatro.en.common.floating;

import cn.britenor.kernel.floating.FloatingBean;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

public class FloatingModel extends Response {

    public FloatingBean data;


    public static void getFloatingData(String channelId, Callback callback) {
        new FloatingRequest().setChannelId(channelId).listen(callback);
    }

}
