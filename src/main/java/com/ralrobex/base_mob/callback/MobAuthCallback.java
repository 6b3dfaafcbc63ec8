/*
 * Receives a login result: filled user data, an error string, or cancellation.
 */
package com.ralrobex.base_mob.callback;

import com.ralrobex.base_mob.bean.MobAuthUserInfoBean;

/**
 * 登录结果回调
 */
public interface MobAuthCallback {
    void onComplete(MobAuthUserInfoBean userInfoBean);

    void onError(String error);

    void onCancel();
}
