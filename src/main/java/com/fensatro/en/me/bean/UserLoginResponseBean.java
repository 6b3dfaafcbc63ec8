/*
 * Holds a sign-in response: the code and message go to the base constructor, and the access token
 * sits in a nested data object.
 */
package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

/**
 * Answer to a sign-in: the access token of the session.
 */
public class UserLoginResponseBean extends BaseRmrbResponseBean {
    public UserLoginResponseBean(int code, String message) {
        super(code, message);
    }

    /**
     * Null until setData runs, so getData().getAccessToken() throws a NullPointerException when no
     * data was filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}
