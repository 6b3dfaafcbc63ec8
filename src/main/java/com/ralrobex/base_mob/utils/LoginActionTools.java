package com.ralrobex.base_mob.utils;

import android.app.Activity;

import com.ralrobex.base_mob.callback.LoginResultCallback;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * 登录结果分发：登录页把结果交给等待登录的一方
 */
public class LoginActionTools {
    private static final LoginActionTools INSTANCE = new LoginActionTools();
    private LoginResultCallback callback;

    public static LoginActionTools getInstance() {
        return INSTANCE;
    }

    /**
     * An empty error is a success and passes the message on; any error text is a failure.
     */
    public void onLoginSuccessAction(String message, String error) {
        if (callback == null) {
            return;
        }
        if (StringUtils.isEmpty(error)) {
            callback.onSuccess(message);
        } else {
            callback.onFailed(error);
        }
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * Called as the login screen goes away, so no callback outlives it.
     */
    public void onDestroyClearCallback(Activity activity) {
        callback = null;
    }
}
