/*
 * Asks for one page of chat-room history. It stores the ids and paging values, turns them into a
 * JSON body through Gson, and hands the caller's callback to the base request with
 * LiveRoomLoadBean as the result class.
 */
package com.fensatro.en.news.live.live;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.network.request.BaseRequest;

public class LiveHistoryRequest extends BaseRequest {

    private static String URL = APP_BASE_URL + "api/1.0/chat/list";// 聊天室信息

    private String contentId;
    private String chatRoomId;
    private int size;
    private int page;
    private String lastId;

    /**
     * Field names here become the JSON keys. The page number is sent under the key current.
     */
    private static class RequestData {
        public String contentId;
        public String chatRoomId;
        public int size;
        public int current;
        public String lastId;

    }


    public LiveHistoryRequest(String contentId, String chatId, int size, int page, String lastId) {
        this.contentId = contentId;
        this.chatRoomId = chatId;
        this.size = size;
        this.page = page;
        this.lastId = lastId;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        // The callback is set before inFlight is called, so it is in place when the request
        // starts.
        setListener(callback);
        inFlight(LiveRoomLoadBean.class);
    }

    @Override
    public String jsonParams() {
        RequestData requestData = new RequestData();
        requestData.contentId = contentId;
        requestData.chatRoomId = chatRoomId;
        requestData.size = size;
        requestData.current = page;
        requestData.lastId = lastId;
        Gson gson = new Gson();
        // Gson runs through the NBS wrapper instead of its own toJson.
        return NBSGsonInstrumentation.toJson(gson, requestData);
    }


}
