package com.ralrobex.router.data;

/**
 * @desc : intent 传值参数字段
 */
public class RouterParameter {

    /**
     * Sender and receiver must use these same extra names.
     */
    public static final String ACTION_BUNDLE = "action_bundle";//路由参数
    public static final String ACTION_KEY = "action_key";//是否是action数据
}
