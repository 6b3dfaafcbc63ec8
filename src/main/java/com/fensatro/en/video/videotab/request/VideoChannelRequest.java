/*
 * Video channel request: it posts an empty BaseSignModel to the channels endpoint under
 * APP_BASE_URL and names VideoChannel as the response type that reaches the callback.
 */
package com.fensatro.en.video.videotab.request;

import cn.britenor.network.model.Callback;

import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;
import com.fensatro.en.video.videotab.model.VideoChannel;

/**
 * 视频频道
 */

public class VideoChannelRequest extends BaseRequest {
    String URL = APP_BASE_URL + "api/video/channels";

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        // VideoChannel.class is the type VideoFragment.onResponse later casts the response to.
        inFlight(VideoChannel.class);
    }

    @Override
    public BaseSignModel getPostData() {
        return new BaseSignModel();
    }

    @Override
    protected void retryRequest() {
        // Retries by calling listen again with the callback field inherited from BaseRequest.
        listen(callback);
    }

}
