/*
 * Builds and sends the request for one page of a topic's detail list, posting a Gson-serialized
 * body to a fixed endpoint under APP_BASE_URL. loadData is the entry point: it records topic id,
 * page number and page size, then listen stores the callback and starts the call with
 * LTopicDetailWrapperBean as its response type.
 */
package com.fensatro.en.transform.model;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.transform.bean.LTopicDetailWrapperBean;
import com.fensatro.en.video.BaseSignModel;

public class LTopicWrapperRequest extends BaseRequest {
    private static String URL = APP_BASE_URL + "app/300/topic/bri/detail/list";

    public static void loadData(String topicId, int pageNo, int pageSize, Callback listener) {
        LTopicWrapperRequest request = new LTopicWrapperRequest(topicId, pageNo, pageSize);
        request.listen(listener);
    }

    public String topicId;
    /**
     * These defaults are always overwritten, because the only constructor assigns all three
     * fields.
     */
    public int pageNo = 1;
    public int pageSize = 20;

    public LTopicWrapperRequest(String topicId, int pageNo, int pageSize) {
        this.topicId = topicId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback listener) {
        this.setListener(listener);
        // The listener is set before inFlight so the callback is in place when the call starts.
        inFlight(LTopicDetailWrapperBean.class);
    }

    @Override
    public String jsonParams() {
        // A fresh Params is built on each call, so the body carries the current field values;
        // appVersion is read from AppInfo when Params is created.
        Params params = new Params();
        params.setTopicId(topicId);
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        return new Gson().toJson(params);
    }

    private class Params extends BaseSignModel {
        public String topicId;
        public int pageNo;
        public int pageSize;

        public int appVersion = AppInfo.getInstance().getInterfaceCode();
        public int minitorFlag = 0;

        public void setTopicId(String id) {
            this.topicId = id;
        }

        public void setPageNo(int page) {
            this.pageNo = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

}
