/*
 * Requests the feedback list in one call. jsonParams sends page 1 with a page size of 9999, plus
 * the app's interface code and minitorFlag 0. listen registers the callback through the base
 * class, then starts the request with FeedbackResultWrapperBean as the response type.
 */
package com.fensatro.en.me.model;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.me.bean.FeedbackResultWrapperBean;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;

/**
 * @Description 问题反馈列表
 */

public class FeedbackResultRequest extends BaseRequest {

    private static String URL = APP_BASE_URL + "app/300/feedback/list";

        public static void loadData(Callback cb)
        {
            new FeedbackResultRequest()
                    .listen(cb);
        }

        @Override
        protected String url() {
            return URL;
        }

        @Override
        public void listen(Callback cb){
            // The callback is registered before inFlight starts the request.
            super.listen(cb);
            inFlight(FeedbackResultWrapperBean.class);
        }

        @Override
        public String jsonParams() {
            Gson gson = new Gson();

            Params params = new Params();


            return gson.toJson(params);
        }

        private static class Params extends BaseSignModel {

            public int pageNo = 1;

            /**
             * loadData takes no paging arguments, so every call asks for the same first page of up
             * to 9999 entries.
             */
            public int pageSize = 9999;

            public int appVersion = AppInfo.getInstance().getInterfaceCode();;
            public int minitorFlag = 0;


        }
}
