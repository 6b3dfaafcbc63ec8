/*
 * Receives one login's result: the user data, or an error or cancel message.
 */
package com.ralrobex.base_mob.callback;

import com.ralrobex.base_mob.bean.MobAuthUserInfoBean;

/**
 * 单个登录方式的回调
 */
public interface SingleLoginCallback {
    void onComplete(MobAuthUserInfoBean userInfoBean);

    void onError(String message);

    void onCancel(String message);
}
