/*
 * Wraps the OkHttp Call behind a network request so callers can cancel it or check whether it ran
 * or was canceled.
 */
package com.calnolor.wheat.ability.component.http;

import okhttp3.Call;

public class HttpCall {
    private Call call;

    HttpCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public boolean isExecuted() {
        return call.isExecuted();
    }
}
