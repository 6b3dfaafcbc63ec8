/*
 * Fetches version-update info with RequestApi.getUpdateInfo and reports it to the
 * IUpdateDataListener given at construction. On success the listener gets the UpdateBean. On a
 * special error code or a failure it gets null, so the listener must treat null as "no update
 * data".
 */
package com.ralrobex.common.fetcher;

import com.ralrobex.common.listener.IUpdateDataListener;
import com.ralrobex.entity.response.UpdateBean;
import com.ralrobex.network.BaseObserver;

import java.util.Map;

public class UpdateDataFetcher extends BaseDataFetcher {
    private IUpdateDataListener dataListener;

    public UpdateDataFetcher(IUpdateDataListener listener) {
        this.dataListener = listener;
    }

    /**
     * The map's entries become the query parameters of the version-check GET.
     */
    public void sendUpdateDataRequest(Map<String, Object> typeCode) {
        request(getRetrofit().getUpdateInfo(typeCode), new BaseObserver<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                dataListener.after(updateBean);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String error) {
                if (dataListener != null) {
                    dataListener.after(null);
                }
            }

            @Override
            public void _onError(String e) {
                if (dataListener != null) {
                    dataListener.after(null);
                }
            }
        });
    }

}
