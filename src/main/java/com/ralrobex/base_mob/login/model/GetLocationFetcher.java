/*
 * Requests the device location from the server through the shared Retrofit service and passes the
 * outcome to the single listener stored by setGetLocationListener. Both failure overrides forward
 * only the message. A successful payload is cast to LocationBean. If no listener is set, the
 * request still runs but its result is dropped.
 */
package com.ralrobex.base_mob.login.model;

import com.ralrobex.base_mob.login.vm.IGetLocationListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.LocationBean;
import com.ralrobex.network.BaseObserver;

public class GetLocationFetcher extends BaseDataFetcher {
    private IGetLocationListener locationListener;

    public void getLocation() {
        request(getRetrofit().getLocation(), new BaseObserver() {
            @Override
            public void _onError(String msg) {
                if (locationListener != null) {
                    locationListener.onGetLocationFailed(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (locationListener != null) {
                    locationListener.onGetLocationFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                // The cast assumes this endpoint's payload is a LocationBean; any other type
                // throws ClassCastException here.
                handleLocation((LocationBean) data);
            }

            protected void handleLocation(LocationBean data) {
                if (locationListener != null) {
                    locationListener.onGetLocationSuccess(data);
                }
            }
        });
    }

    public void setGetLocationListener(IGetLocationListener listener) {
        this.locationListener = listener;
    }
}
