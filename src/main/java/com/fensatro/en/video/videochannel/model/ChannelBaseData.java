/*
 * Reply shape shared by the channel requests. Status fields come from the network Response base
 * and the news list sits in data. LiveComingNews holds a list of channel news with a total count
 * and a header text.
 */
package com.fensatro.en.video.videochannel.model;

import cn.britenor.network.model.Response;

import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newslist.bean.NewsData;

import java.io.Serializable;
import java.util.List;

public class ChannelBaseData extends Response {

    public NewsData data;

    public static class LiveComingNews implements Serializable {
        public List<ChannelNewsBean> data;
        public int total;
        public String totalHeader;
    }

}
