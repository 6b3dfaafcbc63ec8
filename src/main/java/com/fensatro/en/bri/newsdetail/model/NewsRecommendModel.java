/*
 * Reply type for recommended news, a list of NewsBean; getNewsRecommend starts a new
 * NewsRecommendRequest for the content id on each call.
 */
package com.fensatro.en.bri.newsdetail.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.newsdetail.request.NewsRecommendRequest;

import java.util.List;

public class NewsRecommendModel extends Response {
    public List<NewsBean> data;

    public static void getNewsRecommend(String contentId, Callback callback) {
        new NewsRecommendRequest()
                .setNewsId(contentId)
                .listen(callback);
    }
}
