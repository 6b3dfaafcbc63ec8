/*
 * Request for the BRI channel list. It points at a fixed path under APP_BASE_URL and sends the
 * parent channel id as a JSON body. It passes BriChannel.class to BaseRequest's inFlight as the
 * type for the answer given to the registered callback.
 */
package com.fensatro.en.bri.britab.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.bri.britab.model.BriChannel;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;

public class BriChannelRequest extends BaseRequest {

    private String channelId;

    private String URL = APP_BASE_URL + "app/300/bri/channel/list";

    public BriChannelRequest(String id){
        channelId = id;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        // The callback is registered before inFlight is called, so it is in place before the
        // request starts.
        setListener(callback);
        inFlight(BriChannel.class);
    }

    @Override
    public String jsonParams() {
        ChannelBean bean = new ChannelBean();
        bean.setChannelId(channelId);
        Gson gson = new Gson();
        // Gson writes the bean's private fields by reflection, so the field names in ChannelBean
        // and its base class become the JSON keys.
        return NBSGsonInstrumentation.toJson(gson, bean);
    }

    class ChannelBean extends BaseSignModel {
        private String channelId;
        /**
         * Read each time a bean is built, so every request carries the current interface code;
         * minitorFlag is always sent as 0.
         */
        private int appVersion = AppInfo.getInstance().getInterfaceCode();
        private int minitorFlag = 0;
        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }
}
