/*
 * Requests a speech token and reports it to the listener passed into each call. On success the
 * data is cast to SpeechTokenBean and handed over; server special codes and network errors both
 * report only a message string.
 */
package com.ralrobex.comment.comment.model;

import com.ralrobex.comment.comment.listener.AliTokenListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.network.BaseObserver;

public class GetAliTokenFetcher extends BaseDataFetcher {

    public void getAliToken(AliTokenListener listener) {
        request(getRetrofit().getAliToken(), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleToken((SpeechTokenBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // With a null listener the result is dropped without any callback.
                if (listener != null) {
                    listener.onGetTokenFailed(msg);
                }
            }

            protected void handleToken(SpeechTokenBean token) {
                if (listener != null) {
                    listener.onGetTokenSuccess(token);
                }
            }

            @Override
            public void _onError(String reason) {
                if (listener != null) {
                    listener.onGetTokenFailed(reason);
                }
            }
        });
    }
}
