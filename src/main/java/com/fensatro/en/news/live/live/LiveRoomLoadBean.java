/*
 * A response holding one LiveMessageBean page. loadData builds a LiveHistoryRequest, passing size
 * before current to match that constructor, and starts it with the caller's callback.
 */
package com.fensatro.en.news.live.live;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

public class LiveRoomLoadBean extends Response {

    public static void loadData(String contentId, String chatRoomId, String lastId, int current, int size, Callback callback){
        LiveHistoryRequest historyRequest = new LiveHistoryRequest(contentId,chatRoomId, size,current, lastId);
        historyRequest.listen(callback);
    }

        public LiveMessageBean data;
}
