/*
 * Response type for the BRI channel list: data holds the parsed channel beans, and getBRIChannels
 * builds a BriChannelRequest for a parent id and hands it the callback.
 */
package com.fensatro.en.bri.britab.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.britab.request.BriChannelRequest;
import com.fensatro.en.bri.common.BriChannelBean;

import java.util.ArrayList;
import java.util.List;

public class BriChannel extends Response {

    public List<BriChannelBean> data = new ArrayList<>();

    public static void getBRIChannels(String channelId,Callback callback){
        BriChannelRequest request = new BriChannelRequest(channelId);
        request.listen(callback);
    }
}
