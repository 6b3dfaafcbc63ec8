package com.ralrobex.base_mob.callback;

/**
 * 收藏接口回调
 */
public interface CollectCallback {

    /**
     * 收藏成功
     */
    void onSuccess(String id);

    /**
     * 收藏失败
     */
    void onFailed(String errorMsg);

}
