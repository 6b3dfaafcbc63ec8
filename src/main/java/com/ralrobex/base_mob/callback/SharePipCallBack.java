/*
 * Has one no-argument method, so it can be given as a lambda.
 */
package com.ralrobex.base_mob.callback;

/**
 * 分享面板中画中画按钮的回调
 */
public interface SharePipCallBack {
    void onPip();
}
