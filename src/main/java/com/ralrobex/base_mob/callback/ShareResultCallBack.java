/*
 * Share-event listener whose methods take a share name and content id; onDismiss has an empty
 * default, so overriding it is optional.
 */
package com.ralrobex.base_mob.callback;

public interface ShareResultCallBack {

    void onComplete(String shareName,String contentId);

    void onCancel(String shareName,String contentId);

    void onError(String shareName,String contentId);

    //*点击分享后调用
    void onWhichClick(String shareName,String contentId);

    //*分享面板关闭后调用
    default void onDismiss() {
    }

}
