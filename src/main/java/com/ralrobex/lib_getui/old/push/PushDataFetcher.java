/*
 * Asks the backend to map an old push content id to its new form and reports the outcome to one
 * listener: the response bean on success, or null when the request fails or returns a special
 * code.
 */
package com.ralrobex.lib_getui.old.push;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.PushOldToNewBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class PushDataFetcher extends BaseDataFetcher {

    /**
     * May be null; the failure callbacks then report nothing.
     */
    private IPushToNewListener listener;

    public PushDataFetcher(IPushToNewListener listener) {
        this.listener = listener;
    }

    public void oldPushToNewRequest(String oldContentId) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent under the key "oldContentId".
        params.put("oldContentId", oldContentId);
        request(getRetrofit().oldPushToNew(params), new BaseObserver<PushOldToNewBean>() {
            @Override
            public void _onError(String msg) {
                if (listener != null)
                    listener.after(null);
            }

            // A special response code counts as a failure, so the listener gets null as it does
            // for errors.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null)
                    listener.after(null);
            }

            @Override
            public void onSuccess(PushOldToNewBean entity) {
                listener.after(entity);
            }
        });

    }
}
