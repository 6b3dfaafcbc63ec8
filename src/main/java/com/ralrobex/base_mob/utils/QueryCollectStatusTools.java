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
     * Held weakly, so the instance lives only while a caller keeps a strong reference. Once it is
     * collected, getInstance builds a fresh one.
     */
    private static WeakReference instanceRef;

    public static QueryCollectStatusTools getInstance() {
        if (instanceRef == null || instanceRef.get() == null) {
            instanceRef = new WeakReference(new QueryCollectStatusTools());
        }
        return (QueryCollectStatusTools) instanceRef.get();
    }

    public void queryCollectStatus(List<QueryCollectionStatusBean.DataBean> noticeIdList, QueryCollectStatusCallback callback) {
        // The fetcher's listener reads this field only when a result arrives. A later call on the
        // same instance therefore sends earlier pending results to the newer callback.
        this.callback = callback;
        QueryCollectStatusFetcher collectFetcher = new QueryCollectStatusFetcher();
        collectFetcher.setCollectCallback(new QueryCollectStatusCallback() {
            @Override
            public void onFailed(String msg) {
                if (QueryCollectStatusTools.this.callback != null) {
                    QueryCollectStatusTools.this.callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(List<QueryCollectionStatusBean.DataBean> dataBeans) {
                if (QueryCollectStatusTools.this.callback != null) {
                    QueryCollectStatusTools.this.callback.onSuccess(dataBeans);
                }
            }
        });
        // Without a stored user token no request is made, and neither callback method is ever
        // called.
        if (!StringUtils.isEmpty(SpUtils.getUserToken())) {//登录，请求接口
            collectFetcher.queryCollectStatus(noticeIdList);
        }
    }

}
