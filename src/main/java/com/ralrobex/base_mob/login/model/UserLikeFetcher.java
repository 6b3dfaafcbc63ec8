/*
 * Sends a like or unlike for one content item and reports the server's string result to the
 * callback set with setLikeListener. Only contentId, contentType and status go into the body;
 * unlike the collect requests, no user id is added here.
 */
package com.ralrobex.base_mob.login.model;

import com.ralrobex.base_mob.callback.LikeCallback;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.like.LikeParameterBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户点赞
 */
public class UserLikeFetcher extends BaseDataFetcher {
    private LikeCallback likeCallback;


    public void like(LikeParameterBean bean) {
        // A null bean or an empty contentId fails at once with an empty message and sends no
        // request. If no callback is set, nothing is reported at all.
        if (bean == null || StringUtils.isEmpty(bean.getContentId())) {
            if (likeCallback != null) {
                likeCallback.onFailed("");
            }
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("contentId", bean.getContentId());
        paramsMap.put("contentType", bean.getContentType());
        paramsMap.put("status", bean.getStatus());

        request(getRetrofit().executeLike(getBody(paramsMap)), new BaseObserver() {
            @Override
            public void _onError(String msg) {
                if (likeCallback != null) {
                    likeCallback.onFailed(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (likeCallback != null) {
                    likeCallback.onFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                // The String cast routes this call to the overload below; without it, the call
                // would recurse into itself.
                onSuccess((String) data);
            }

            protected void onSuccess(String data) {
                if (likeCallback != null) {
                    likeCallback.onSuccess(data);
                }
            }
        });
    }

    public void setLikeListener(LikeCallback listener) {
        this.likeCallback = listener;
    }
}
