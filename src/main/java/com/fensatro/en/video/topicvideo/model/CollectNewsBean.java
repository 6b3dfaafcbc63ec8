/*
 * Response type for adding or cancelling a favorite, carrying a FavoritesDataBean payload, plus
 * two deprecated static helpers that each build the matching request, hand it the callback and
 * start it.
 */
package com.fensatro.en.video.topicvideo.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.video.topicvideo.request.CancelCollectNewsRequest;
import com.fensatro.en.video.topicvideo.request.CollectNewsRequest;

public class CollectNewsBean extends Response {

    public FavoritesDataBean getData() {
        return data;
    }

    public void setData(FavoritesDataBean data) {
        this.data = data;
    }

    private FavoritesDataBean data;

    @Deprecated
    public static void collectBriNews(String id, Callback callback) {
        // Always passes type 1, which the request then writes into its body.
        new CollectNewsRequest(id,1).listen(callback);
    }


    @Deprecated
    public static void cancelCollectNews(String id, Callback callback) {
        new CancelCollectNewsRequest(id).listen(callback);
    }

}
