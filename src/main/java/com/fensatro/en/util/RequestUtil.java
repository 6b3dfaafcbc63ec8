/*
 * A BaseRequest subclass whose overrides return 0 for method and null for url, and whose listen
 * ignores the callback it is given.
 */
package com.fensatro.en.util;

import cn.britenor.network.model.Callback;

import com.fensatro.en.network.request.BaseRequest;

public class RequestUtil extends BaseRequest {
    @Override
    protected int method() {
        return 0;
    }

    @Override
    protected String url() {
        return null;
    }

    @Override
    public void listen(Callback callback) {

    }
}
