/*
 * Requests one page of videos for a channel and parses the reply as TopicBean. jsonParams copies
 * channelId and page into a private body object that also carries the device id and interface
 * code, then serializes it with Gson.
 */
package com.fensatro.en.video.topicvideo.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.topicvideo.model.TopicBean;

public class TopicVideoRequest extends BaseRequest {

    public String channelId;
    public int page;
    static String URL = APP_BASE_URL + "app/300/video/level3/list";

    public TopicVideoRequest(String channelId, int page) {
        this.channelId = channelId;
        this.page = page;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(TopicBean.class);
    }

    @Override
    protected String jsonParams() {
        TopicVideoRequestBean bean = new TopicVideoRequestBean();
        bean.channelId = this.channelId;
        bean.page = this.page;
        Gson gson = new Gson();
        return gson.toJson(bean);
    }


    @Override
    protected void retryRequest() {
        // Retrying reruns listen with the stored callback, rebuilding the body from the current
        // fields.
        listen(callback);
    }


    private class TopicVideoRequestBean {
        public String channelId;
        public int page;
        /**
         * These initializers run each time a body is built, so every send picks up the current
         * device id and interface code, the latter sent as a string.
         */
        public String deviceId = AppInfo.getInstance().getDeviceId();
        public String appVersion = String.valueOf(AppInfo.getInstance().getInterfaceCode());
    }

}
