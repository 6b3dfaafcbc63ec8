/*
 * Sends the request that removes one collection entry and parses the reply as CollectNewsBean.
 * jsonParams wraps device id, optional user id, collection id, interface code and a monitor flag
 * of 1 in a CancelCollectionRequestBean and serializes it with Gson.
 */
package com.fensatro.en.video.topicvideo.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.bean.CancelCollectionRequestBean;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.topicvideo.model.CollectNewsBean;

public class CancelCollectNewsRequest extends BaseRequest {


    static String URL = APP_BASE_URL + "api/1.0/cancleCollection" ;


    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        setListener(callback);
        inFlight(CollectNewsBean.class);
    }


    private String collectionId;

    public CancelCollectNewsRequest(String id) {
        collectionId = id;
    }


    @Override
    public String jsonParams() {
        CancelCollectionRequestBean.DataBean finalData = new CancelCollectionRequestBean.DataBean();
        // The user id is added only for a logged-in user; otherwise the body identifies the caller
        // by device id alone.
        if (UserInfo.getInstance().isLogin()) {
            finalData.setUserId(UserInfo.getInstance().getUserId());
        }
        finalData.setDeviceId(AppInfo.getInstance().getDeviceId());
        finalData.setCollectionId(collectionId);
        finalData.setAppVersion(AppInfo.getInstance().getInterfaceCode());
        finalData.setMonitorFlag(1);

        Gson gson = new Gson();
        CancelCollectionRequestBean bean = new CancelCollectionRequestBean(finalData);
        return gson.toJson(bean);
    }


    @Override
    protected void retryRequest() {
        // Retrying calls listen again with the stored callback, so the body is rebuilt from the
        // current login and device state.
        listen(callback);
    }

}
