/*
 * Sends two live-preview requests through the inherited request helper and reports each outcome to
 * the listener given at construction. checkLiveSubscribeStatus hands the returned Boolean to the
 * listener. predictLive posts the live id and a subscribe flag, then reports success without
 * reading the reply body. Errors and special codes go to onFailed, except a 500 from predictLive,
 * which shows a toast instead.
 */
package com.ralrobex.live.preview.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.live.R;
import com.ralrobex.live.preview.vm.PreviewDataListener;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class PreviewDataFetcher extends BaseDataFetcher {

    /**
     * May be null. Every callback checks it before use, so a fetcher built with null still sends
     * requests but drops all results.
     */
    private final PreviewDataListener listener;

    public PreviewDataFetcher(PreviewDataListener listener) {
        this.listener = listener;
    }

    public void checkLiveSubscribeStatus(String liveId) {
        request(getRetrofit().checkLiveSubscribeStatus(liveId), new BaseObserver<Boolean>() {
            @Override
            public void _onError(String errorMessage) {
                if (listener != null)
                    listener.onFailed(errorMessage);
            }

            @Override
            public void onSuccess(Boolean response) {
                // The Boolean reaches the listener as received, with no unboxing or default
                // applied here.
                handleSubscribeStatus(response);
            }

            protected void handleSubscribeStatus(Boolean response) {
                if (listener != null)
                    listener.onCheckLiveSubscribeStatusSuccess(response);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null)
                    listener.onFailed(message);
            }
        });
    }

    public void predictLive(String liveId, int isSubscribe) {
        Map<String, Object> map = new HashMap<>();
        // getBody wraps both entries into the request body, and isSubscribe is sent as whatever
        // int the caller passes.
        map.put("liveId", liveId);
        map.put("isSubscribe", isSubscribe);
        request(getRetrofit().predictLive(getBody(map)), new BaseObserver<BaseResponse>() {
            @Override
            public void _onError(String errorMessage) {
                if (listener != null)
                    listener.onFailed(errorMessage);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handlePredictResponse(response);
            }

            protected void handlePredictResponse(BaseResponse response) {
                if (listener != null)
                    listener.onPredictSuccess();
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // A 500 ends here: the user sees a generic failure toast and the listener gets no
                // onFailed call, so it must not wait for one.
                if (code == 500) {
                    ToastNightUtil.showShort(R.string.default_get_content_failed);
                    return;
                }
                if (listener != null)
                    listener.onFailed(message);
            }
        });
    }
}
