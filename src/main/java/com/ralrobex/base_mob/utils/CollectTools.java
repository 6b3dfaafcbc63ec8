package com.ralrobex.base_mob.utils;

import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.base_mob.login.model.UserCollectFetcher;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;

/**
 * 收藏/取消收藏
 */
public class CollectTools {
    private static final CollectTools INSTANCE = new CollectTools();

    public static CollectTools getInstance() {
        return INSTANCE;
    }

    /**
     * Each call has its own fetcher, so every callback gets only its own result.
     */
    public void addToDelCollect(AddDelCollectBean bean, CollectCallback callback) {
        UserCollectFetcher fetcher = new UserCollectFetcher();
        fetcher.setCollectListener(callback);
        fetcher.collect(bean);
    }
}
