/*
 * Adds, removes or clears the current user's collected content on the server and reports the
 * string result to the callback set with setCollectListener. The user id and type come from
 * SpUtils, and the rest of the body depends on the bean.
 */
package com.ralrobex.base_mob.login.model;

import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户收藏
 */
public class UserCollectFetcher extends BaseDataFetcher {
    private CollectCallback collectCallback;


    public void collect(AddDelCollectBean bean) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SpUtils.getUserId());
        paramsMap.put("userType", SpUtils.getUserType());
        // When delAll is "1", only that flag is sent and status and contentList are left out. Any
        // other value, null included, sends status and contentList instead. A null bean throws
        // here.
        if ("1".equals(bean.getDelAll())) {//全部删除
            paramsMap.put("delAll", bean.getDelAll());
        } else {
            paramsMap.put("status", bean.getStatus());
            paramsMap.put("contentList", bean.getContentList());
        }

        request(getRetrofit().addDelCollect(getBody(paramsMap)), new BaseObserver() {
            @Override
            public void _onError(String msg) {
                if (collectCallback != null) {
                    collectCallback.onFailed(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (collectCallback != null) {
                    collectCallback.onFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                // The String cast selects the String overload below rather than recursing into
                // this method.
                onSuccess((String) data);
            }

            protected void onSuccess(String data) {
                if (collectCallback != null) {
                    collectCallback.onSuccess(data);
                }
            }
        });
    }

    public void setCollectListener(CollectCallback listener) {
        this.collectCallback = listener;
    }
}
