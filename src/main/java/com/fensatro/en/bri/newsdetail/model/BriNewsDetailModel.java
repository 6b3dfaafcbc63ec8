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
        // A new request per call, so a second caller cannot take over this one's id and callback.
        new NormalDetailRequest()
                .setNewsId(contentId)
                .listen(callback);
    }
}
