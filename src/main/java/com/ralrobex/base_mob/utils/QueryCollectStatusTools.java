/*
 * Relays a server query for the collect status of a list of items to a caller's callback, through
 * a weakly held shared helper. Each query gets its own QueryCollectStatusFetcher and a listener
 * that forwards both results, skipping a null callback.
 */
package com.ralrobex.base_mob.utils;

import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.base_mob.login.model.QueryCollectStatusFetcher;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class QueryCollectStatusTools {
    private QueryCollectStatusCallback callback;
    /**
     * Held weakly, so the shared instance can be collected once no caller holds it.
     */
    private static WeakReference instanceRef;

    /**
     * When the reference is cleared, a new instance replaces it, so callers may get different
     * objects over time.
     */
    public static QueryCollectStatusTools getInstance() {
        QueryCollectStatusTools instance = instanceRef == null ? null : (QueryCollectStatusTools) instanceRef.get();
        if (instance == null) {
            instance = new QueryCollectStatusTools();
            instanceRef = new WeakReference(instance);
        }
        return instance;
    }

    public void queryCollectStatus(List<QueryCollectionStatusBean.DataBean> noticeIdList, QueryCollectStatusCallback callback) {
        // Each fetcher's listener reports to the callback passed with its own call, so a later
        // call on the same instance does not take over earlier pending results.
        this.callback = callback;
        final QueryCollectStatusCallback queryCallback = callback;
        QueryCollectStatusFetcher collectFetcher = new QueryCollectStatusFetcher();
        collectFetcher.setCollectCallback(new QueryCollectStatusCallback() {
            @Override
            public void onFailed(String msg) {
                if (queryCallback != null) {
                    queryCallback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(List<QueryCollectionStatusBean.DataBean> dataBeans) {
                if (queryCallback != null) {
                    queryCallback.onSuccess(dataBeans);
                }
            }
        });
        // With an empty token nothing is sent and neither callback method runs, so the caller gets
        // no answer.
        if (!StringUtils.isEmpty(SpUtils.getUserToken())) {//登录，请求接口
            collectFetcher.queryCollectStatus(noticeIdList);
        }
    }

}
