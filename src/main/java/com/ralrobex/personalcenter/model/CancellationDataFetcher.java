/*
 * Asks the server to cancel the user's account by sending the stored refresh token under the key
 * "refreshToken", and reports the result to an ICancellationListener. With a blank token it
 * reports the localized cancellation failure text and stops before any request is made. On success
 * it toasts the server's message and then calls onSuccess. Errors and special codes both become
 * onFailure with their message.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.ICancellationListener;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

public class CancellationDataFetcher extends BaseDataFetcher {

    private ICancellationListener listener;

    public CancellationDataFetcher(ICancellationListener listener){
        this.listener = listener;
    }

    public void cancellation(){
        String  token = SpUtils.getRefreshToken();
        if (StringUtils.isBlank(token)){
            if (listener!=null){
                listener.onFailure(ResUtils.getString(R.string.cancellation_failure));
            }
            return;
        }

        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("refreshToken", token);
        request(getRetrofit().appCancellation(getBody(bodyMap)), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String result) {
            }

            // The success work is done in this four-argument overload, which receives the server
            // message shown in the toast. The one-argument onSuccess is left empty.
            @Override
            protected void onSuccess(String result, MetaBean meta, String msg, int code) {
                showToastAndSucceed(result,meta,msg, code);
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener!=null){
                    listener.onFailure(errorMsg);
                }

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener!=null){
                    listener.onFailure(msg);
                }
            }

            // Only msg is used. The toast is shown before the listener check, so it appears even
            // when no listener is set.
            private void showToastAndSucceed(String result, MetaBean meta, String msg, int code) {
                ToastNightUtil.showShort(msg);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

        });

    }
}
