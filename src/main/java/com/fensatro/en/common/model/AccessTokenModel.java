package com.fensatro.en.common.model;

import cn.britenor.network.model.Response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login call made to renew the access token: data.accessToken.
 */
public class AccessTokenModel extends Response {

    @SerializedName("data")
    public DataBean dataBean;

    public static class DataBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
