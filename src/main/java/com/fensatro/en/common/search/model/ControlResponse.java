/*
 * Fetches the hot search word list and keeps the last reply in PDLruCache under CONTROL_KEY.
 * getControl sends the request, hands each parsed reply to the caller and then saves it;
 * getControlLocal reads the saved copy back. The words arrive in the public data list.
 */
package com.fensatro.en.common.search.model;

import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.common.bean.HotWordBean;
import com.fensatro.en.common.search.request.ControlRequest;

import java.io.Serializable;
import java.util.List;

public class ControlResponse extends Response implements Serializable {
    static String TAG = ControlResponse.class.getSimpleName();
    public static String CONTROL_KEY = "appControl";

    public static ControlResponse getControlLocal() {
        PDLruCache pdLruCache = PDLruCache.with(BaseApplication.getContext());
        CacheResult result = pdLruCache.read(CONTROL_KEY);
        // A missing entry yields null, so callers must handle it; a stored value of another type
        // makes the cast throw.
        if (result != null) {
            AppLog.d(TAG, result.data);
            return (ControlResponse) result.data;

        }
        return null;
    }

    public static void getControl(Callback mcallback) {

        new ControlRequest().listen(new Callback() {

            @Override
            public void onResponse(Response response) {
                // Replies of any other type are dropped without reaching the caller or the cache.
                if (!(response instanceof ControlResponse))
                    return;
                // The caller is told before the save, so calling getControlLocal inside its
                // callback can still return the previous copy; a null callback just refreshes the
                // cache.
                if (mcallback != null)
                    mcallback.onResponse(response);
                AppLog.d(TAG, response);
                PDLruCache pdLruCache = PDLruCache.with(BaseApplication.getContext());
                long expired = 864;
                pdLruCache.load(expired).save(CONTROL_KEY, (ControlResponse) response);
            }

            @Override
            public void onFailure(Exception e) {
                AppLog.d(TAG, e);
                if (mcallback != null)
                    mcallback.onFailure(e);
            }
        });
    }

    public List<HotWordBean> data;
}
