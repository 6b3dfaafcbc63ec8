/*
 * Thin wrappers that bind or unbind a user id as this device's alias in the push SDK, plus two
 * string codes for push on and push off.
 */
package com.ralrobex.lib_getui;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;

public class PushUtil {
    /**
     * 绑定用户
     */
    public static void bindUser(Context context, String userId) {
        // TextUtils.isEmpty is true for both null and "", so either value skips the SDK call.
        if (!TextUtils.isEmpty(userId)) {
            PushManager.getInstance().bindAlias(context, userId);
        }
    }

    /**
     * 解绑定用户 isSelf = true
     * 只解绑当前clientId的userId别名
     */
    public static void unBindUser(Context context, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            PushManager.getInstance().unBindAlias(context, userId, true);
        }
    }
    /**
     * 推送状态：开启
     */
    public static final String PUSH_OPEN = "1";
    /**
     * 推送状态：关闭
     */
    public static final String PUSH_CLOSE = "0";

}
