/*
 * Logs the user out on the server by sending the stored refresh token, then reports the outcome to
 * the ILoginOutListener given at construction. A blank token fails at once with the localized
 * cancellation failure text, and no network request is made. Otherwise the token goes out under
 * the body key "refreshToken". The observer's success callback maps onto onSuccess, and its error
 * and special-code callbacks map onto onFailure.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.ILoginOutListener;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

public class AppLoginOutDataFetcher extends BaseDataFetcher {

    /**
     * May be null. Every callback checks it, so a fetcher built without a listener still sends the
     * request and drops the result.
     */
    private ILoginOutListener listener;

    public AppLoginOutDataFetcher(ILoginOutListener listener) {
        this.listener = listener;
    }

    public void loginOut() {
        String token = SpUtils.getRefreshToken();
        if (StringUtils.isBlank(token)) {
            if (listener != null) {
                listener.onFailure(ResUtils.getString(R.string.cancellation_failure));
            }
            return;
        }

        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("refreshToken", token);
        request(getRetrofit().appLoginOut(getBody(bodyMap)), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener != null) {
                    listener.onFailure(errorMsg);
                }

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onFailure(msg);
                }
            }

        });

    }


}
