package com.fensatro.en.bri.newsdetail.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.bri.newsdetail.model.BriNewsDetailModel;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.network.request.BaseRequest;

/**
 * Request for the content of one article. getInstance hands out one shared instance, so its newsId
 * and listener belong to the last caller; a caller with its own callback makes its own request.
 */
public class NormalDetailRequest extends BaseRequest{

    String URL = APP_BASE_URL + "app/300/bri/content";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static NormalDetailRequest mNormalDetailRequest;
    private String newsId;

    public NormalDetailRequest() {
    }

    public static NormalDetailRequest getInstance() {
        // Locking on the class means at most one shared instance is constructed, even with
        // concurrent first calls.
        synchronized (NormalDetailRequest.class) {
            if (mNormalDetailRequest == null) {
                mNormalDetailRequest = new NormalDetailRequest();
            }
        }
        return mNormalDetailRequest;
    }

    /**
     * This overwrites the id on the shared instance. Set it right before listen, or another
     * caller's id may be the one sent.
     */
    public NormalDetailRequest setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(BriNewsDetailModel.class);
    }

    @Override
    public String jsonParams() {
        RequestParams params = new RequestParams();
        // Read when the body is built, not when setNewsId ran.
        params.contentId = newsId;
        params.deviceId = AppInfo.getInstance().getDeviceId();
        params.userId = UserInfo.getInstance().getRealUserId();
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params);
    }

    /**
     * Field names are the JSON keys, so renaming one changes the request body.
     */
    private static class RequestParams {
        String contentId;
        String deviceId;
        String userId;
    }
}
