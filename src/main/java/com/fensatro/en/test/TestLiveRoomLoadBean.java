/*
 * Response type for the chat list call, whose data field holds the payload. loadData builds and
 * starts a request for a given content, room and page.
 */
package com.fensatro.en.test;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

public class TestLiveRoomLoadBean extends Response {
    public TestLiveBean data;

    public static void loadData(String contentId, String liveId, int current, Callback callback) {
        // The page size is fixed at 10 records per request.
        TestLiveHistoryRequest request = new TestLiveHistoryRequest(contentId, liveId, 10, current);
        request.listen(callback);
    }
}
