/*
 * Builds the chat list request from a content id, chat room id, page size and current page.
 * jsonParams serializes these with Gson under those field names. listen registers the callback and
 * starts the request through BaseRequest, naming TestLiveRoomLoadBean as the reply type.
 */
package com.fensatro.en.test;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;

public class TestLiveHistoryRequest extends BaseRequest {
    /**
     * Static, so it is built once when the class loads from whatever APP_BASE_URL holds then.
     */
    private static String URL = APP_BASE_URL + "api/1.0/chat/list";
    private String contentId;
    private String chatRoomId;
    private int size;
    private int current;

    public TestLiveHistoryRequest(String contentId, String chatRoomId, int size, int current) {
        this.contentId = contentId;
        this.chatRoomId = chatRoomId;
        this.size = size;
        this.current = current;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        // The listener is set before inFlight so it is in place when the request starts.
        setListener(callback);
        inFlight(TestLiveRoomLoadBean.class);
    }

    @Override
    public String jsonParams() {
        LiveBean liveBean = new LiveBean();
        liveBean.contentId = contentId;
        liveBean.chatRoomId = chatRoomId;
        liveBean.size = size;
        liveBean.current = current;
        Gson gson = new Gson();
        // Serialization goes through NBSGsonInstrumentation.toJson, which receives the fresh Gson
        // instance and the bean.
        return NBSGsonInstrumentation.toJson(gson, liveBean);
    }

    /**
     * Gson uses these field names as the JSON keys, so renaming one changes the request sent.
     */
    private static class LiveBean {
        public String contentId;
        public String chatRoomId;
        public int size;
        public int current;
    }

}
