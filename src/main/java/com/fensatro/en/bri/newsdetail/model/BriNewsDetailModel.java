package com.fensatro.en.bri.newsdetail.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.newsdetail.request.NormalDetailRequest;

public class BriNewsDetailModel extends Response {

    public BriNewsDetailBean data;

    public BriNewsDetailBean getData() {
        return data;
    }

    public void setData(BriNewsDetailBean data) {
        this.data = data;
    }

    public static void getAppNews(String contentId, Callback callback) {
        // Unlike the other models, this goes through NormalDetailRequest.getInstance() instead of
        // creating a new request.
        NormalDetailRequest.getInstance()
                .setNewsId(contentId)
                .listen(callback);
    }
}
