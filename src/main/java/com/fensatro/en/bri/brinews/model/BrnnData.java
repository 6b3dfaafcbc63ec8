/*
 * Response whose data field holds the list of channel beans.
 */
package com.fensatro.en.bri.brinews.model;

import cn.britenor.network.model.Response;

import com.fensatro.en.bri.common.BriChannelBean;

import java.util.List;

public class BrnnData extends Response{
    public List<BriChannelBean> data;
}
