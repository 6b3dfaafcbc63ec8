/*
 * Shared singleton that sends like requests. Each call makes a new UserLikeFetcher tied to that
 * call's callback, so overlapping requests keep separate listeners.
 */
package com.ralrobex.base_mob.utils;

import com.ralrobex.base_mob.callback.LikeCallback;
import com.ralrobex.base_mob.login.model.UserLikeFetcher;
import com.ralrobex.entity.custom.like.LikeParameterBean;

/**
 * 点赞/取消点赞
 */
public class LikeTools {
    private static final LikeTools INSTANCE = new LikeTools();

    public static LikeTools getInstance() {
        return INSTANCE;
    }

    public void doLike(LikeParameterBean bean, LikeCallback callback) {
        UserLikeFetcher fetcher = new UserLikeFetcher();
        fetcher.setLikeListener(callback);
        fetcher.like(bean);
    }
}
