/*
 * Sends the user's chosen email together with the device id to the confirm endpoint. The result
 * goes to the listener given at construction, and nothing is reported when that listener is null.
 */
package com.ralrobex.component.ui.subemail;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.SubEmailBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.system.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class CompSubEmailDataFetcher extends BaseDataFetcher {

    private ISubEmailDataListener listener;

    public CompSubEmailDataFetcher(ISubEmailDataListener listener) {
        this.listener = listener;
    }

    public void sendSureEmail(String email) {
        // The body holds two keys, email and the device id from DeviceUtil, and getBody wraps it
        // before the call.
        Map<String, Object> map = new HashMap();
        map.put("email", email);
        map.put("deviceId", DeviceUtil.getDeviceId());

        request(getRetrofit().userSubEmailSure(getBody(map)), new BaseObserver<SubEmailBean>() {

            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    // General errors have no server code and are reported with -1. Special codes
                    // pass the server's own code and message through, so both kinds of failure
                    // arrive at onGetFail.
                    listener.onGetFail(-1, errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onGetFail(code, msg);
                }
            }

            @Override
            public void onSuccess(SubEmailBean subEmailBean) {
                if (listener != null) {
                    listener.onGetSuccess(subEmailBean);
                }
            }
        });
    }
}
