/*
 * Requests the mourning-mode setting from the server and reports the outcome to an
 * IMourningDataListener through a single callback.
 */
package com.ralrobex.displayui.main.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.displayui.main.vm.IMourningDataListener;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;

public class MourningDataFetcher extends BaseDataFetcher {

    private IMourningDataListener listener;

    public MourningDataFetcher(IMourningDataListener listener) {
        this.listener = listener;
    }

    public void mourningMode() {
        request(RetrofitClient.getInstance().create(RequestApi.class).getMourningMode(), new BaseObserver<MourningModelBean>() {
            @Override
            protected void onSuccess(MourningModelBean mourningModelBean) {
                onMourningModelSuccess(mourningModelBean);
            }

            protected void onMourningModelSuccess(MourningModelBean data) {
                if (listener != null) {
                    listener.getMourningModeSuccess(data);
                }
            }

            // Special codes and errors both deliver null through the success callback, so a
            // listener must treat null as a failed request; there is no separate failure call.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.getMourningModeSuccess(null);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (listener != null) {
                    listener.getMourningModeSuccess(null);
                }
            }
        });
    }

}
