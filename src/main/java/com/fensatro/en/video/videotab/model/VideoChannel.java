/*
 * Response type for the video channel list: getVideoChannels starts a VideoChannelRequest that
 * reports to the given callback, and the parsed channels land in videoChannels.
 */
package com.fensatro.en.video.videotab.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.google.gson.annotations.SerializedName;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.video.videotab.request.VideoChannelRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoChannel extends Response {
    public static void getVideoChannels(Callback callback) {
        new VideoChannelRequest().listen(callback);
    }

    /**
     * Read from the JSON field named data; the initializer gives an empty list before any parsing.
     */
    @SerializedName("data")
    public List<NewsChannelBean> videoChannels = new ArrayList<>();
}
