/*
 * Receives the result of a like request as a message string.
 */
package com.ralrobex.base_mob.callback;

/**
 * 点赞接口回调
 */
public interface LikeCallback {

    void onSuccess(String msg);

    void onFailed(String errorMsg);
}
