/*
 * Holds what HttpParamHelper.buildParams gathers: raw HashMaps for query, header and form values
 * plus one JSON body string. The getters return the live maps, so callers fill them in place.
 */
package com.calnolor.wheat.ability.component.http;

import java.util.HashMap;

class RequestParams {
    private HashMap queryParams;
    private HashMap headers;
    private HashMap formParams;
    private String bodyJson;

    RequestParams() {
        queryParams = new HashMap();
        headers = new HashMap();
        formParams = new HashMap();
    }

    HashMap getFormParams() {
        return formParams;
    }

    String getBodyJson() {
        return bodyJson;
    }

    HashMap getHeaders() {
        return headers;
    }

    HashMap getQueryParams() {
        return queryParams;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }
}
