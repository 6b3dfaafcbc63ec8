/*
 * Reports a user-authority check as an int result code or an error message.
 */
package com.ralrobex.base_mob.login.vm;

/**
 * @des : 获取用户权限信息接口回调
 */
public interface UserAuthorityControlListener {
    void onUserAuthorityControlSuccess(int resultCode);

    void onUserAuthorityControlFailed(String errMsg);
}
