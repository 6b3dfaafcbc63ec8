/*
 * Response subclass that holds a list of FeedbackResultBean items under data, which starts as
 * null.
 */
package com.fensatro.en.me.bean;

import cn.britenor.network.model.Response;

import java.util.List;

public class FeedbackResultWrapperBean extends Response {

    private List<FeedbackResultBean> data;

    public List<FeedbackResultBean> getData() {
        return data;
    }

    public void setData(List<FeedbackResultBean> data) {
        this.data = data;
    }

}
