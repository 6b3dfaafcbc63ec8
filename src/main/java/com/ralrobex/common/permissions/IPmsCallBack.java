package com.ralrobex.common.permissions;

/**
 * @role 权限回调
 */

public interface IPmsCallBack {
    /**
     * 授权回调
     */
    void granted();

    /**
     * 拒绝回调
     */
    void notGranted();
}
