/*
 * Pairs a callback id with a fastjson JSONObject payload; both start null and are only stored and
 * returned by the plain accessors.
 */
package com.ralrobex.entity;

import com.alibaba.fastjson.JSONObject;

public class JsCallAppBean {
    private String callbackId;
    private JSONObject jsonObject;

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
