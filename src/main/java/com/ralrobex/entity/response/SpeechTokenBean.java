/*
 * Wraps a single accessToken string, null until set, with a plain getter and setter and no other
 * state.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class SpeechTokenBean extends BaseBean {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
