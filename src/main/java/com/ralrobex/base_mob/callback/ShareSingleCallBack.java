/*
 * Share listener for one platform; onWhichClick gets only the name, with no content id.
 */
package com.ralrobex.base_mob.callback;

/**
 * 单个平台分享
 */
public interface ShareSingleCallBack {

    void onComplete(String name,String contentId);

    void onCancel(String name,String contentId);

    void onError(String name,String contentId);

    void onWhichClick(String name);
}
