/*
 * Builds the endpoint and JSON body for loading one country channel's second-level list. The
 * constructor stores the channel id and refresh time. listen registers the callback and sends the
 * request through BaseRequest's inFlight, with the reply parsed as BriNormalChannelLoadBean.
 * jsonParams copies both values into a ChannelListBean and serializes it with Gson.
 */
package com.fensatro.en.bri.brichannel.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.bri.brichannel.model.BriNormalChannelLoadBean;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;

/*
国家频道二级页，滑动请求数据
 */
public class BriNormalChannelLoadRequest extends BaseRequest{

    private static String URL = APP_BASE_URL + "app/300/bri/level2/list ";

    private String channelId;
    private long lastRefreshTime;

    public BriNormalChannelLoadRequest(String channelId, long lastRefreshTime) {
        this.channelId = channelId;
        this.lastRefreshTime = lastRefreshTime;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(BriNormalChannelLoadBean.class);
    }

    @Override
    public String jsonParams() {
        ChannelListBean bean = new ChannelListBean();
        bean.setChannelId(channelId);
        // setPageNo stores its argument in lastRefreshTime, so the JSON carries a lastRefreshTime
        // field, not a page number.
        bean.setPageNo(lastRefreshTime);
        return new Gson().toJson(bean);
    }

    /**
     * Gson writes these fields together with any fields inherited from BaseSignModel.
     */
    class ChannelListBean extends BaseSignModel {
        private String channelId;
        private long lastRefreshTime;

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setPageNo(long lastRefreshTime) {
            this.lastRefreshTime = lastRefreshTime;
        }
    }
}
