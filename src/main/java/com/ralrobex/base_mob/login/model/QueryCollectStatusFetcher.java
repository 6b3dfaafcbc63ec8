/*
 * Asks the server which of the given content items the current user has collected. The user id and
 * type come from SpUtils, and the caller's list is sent unchanged. The reply list goes to the
 * callback set with setCollectCallback, while both failure overrides forward only the message.
 */
package com.ralrobex.base_mob.login.model;

import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryCollectStatusFetcher extends BaseDataFetcher {
    private QueryCollectStatusCallback queryCollectStatusCallback;

    public void queryCollectStatus(List<QueryCollectionStatusBean.DataBean> contentList) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SpUtils.getUserId());
        paramsMap.put("userType", SpUtils.getUserType());
        // The list is sent as given; null or empty input is not checked before the request.
        paramsMap.put("contentList", contentList);
        request(getRetrofit().queryCollectStatus(getBody(paramsMap)), new BaseObserver() {

            @Override
            public void _onError(String msg) {
                if (queryCollectStatusCallback != null) {
                    queryCollectStatusCallback.onFailed(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (queryCollectStatusCallback != null) {
                    queryCollectStatusCallback.onFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                // Because the argument is cast to List, Java selects the List overload below
                // instead of calling this method again. Without the cast, this line would recurse
                // until the stack overflows.
                onSuccess((List<QueryCollectionStatusBean.DataBean>) data);
            }

            protected void onSuccess(List<QueryCollectionStatusBean.DataBean> data) {
                if (queryCollectStatusCallback != null) {
                    queryCollectStatusCallback.onSuccess(data);
                }
            }
        });
    }

    public void setCollectCallback(QueryCollectStatusCallback callback) {
        this.queryCollectStatusCallback = callback;
    }
}
