/*
 * Sends the request that adds a news item to the favorites and parses the reply as
 * CollectNewsBean. jsonParams puts device id, user id, news id and an optional type into a
 * FavoritesRequest and serializes it with Gson; retryRequest reruns listen with the stored
 * callback.
 */
package com.fensatro.en.video.topicvideo.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.bean.FavoritesRequest;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.network.CommonUrl;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.topicvideo.model.CollectNewsBean;

public class CollectNewsRequest extends BaseRequest {


    static String URL = APP_BASE_URL + "api/" + CommonUrl.rmrb_api_version + "/usercollection";

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(CollectNewsBean.class);
    }


    private String newsId;
    private int type;

    public CollectNewsRequest(String id) {
        newsId = id;
    }


    public CollectNewsRequest(String id, int type) {
        newsId = id;
        this.type = type;
    }

    @Override
    public String jsonParams() {
        FavoritesRequest.Favorites favorites = new FavoritesRequest.Favorites();
        favorites.setDeviceId(AppInfo.getInstance().getDeviceId());
        // Unlike the cancel request, the user id is set here whether or not a user is logged in.
        favorites.setUserId(UserInfo.getInstance().getUserId());
        favorites.setNewsId(newsId);
        // A type of 0, the default left by the one-argument constructor, means no type is set on
        // the body; the deprecated helper passes 1, which is set.
        if(type !=0){
            favorites.setType(type);
        }

        Gson gson = new Gson();
        FavoritesRequest bean = new FavoritesRequest(favorites);
        return gson.toJson(bean);
    }


    @Override
    protected void retryRequest() {
        listen(callback);
    }

}
