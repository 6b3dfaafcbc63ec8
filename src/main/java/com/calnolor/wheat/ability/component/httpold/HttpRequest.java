/*
 * Wraps an OkHttp Request given at construction and returns it unchanged from getRequest.
 */
package com.calnolor.wheat.ability.component.httpold;

import okhttp3.Request;

public class HttpRequest {
    private Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }


      public String getCacheKey(){
        String key = "";

        return key;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
    }
}
