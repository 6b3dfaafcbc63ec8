/*
 * Reports the logged-in user's status by querying the user detail, and fails at once without a
 * request when no one is logged in.
 */
package com.ralrobex.base_mob.utils;

import com.ralrobex.base_mob.login.model.LoginDataFetcher;
import com.ralrobex.base_mob.login.vm.IQueryUserDetailListener;
import com.ralrobex.base_mob.login.vm.UserAuthorityControlListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.response.LoginUserData;

public class UserAuthorityControlTools {
    public static void userAuthorityControl(UserAuthorityControlListener userAuthorityControlListener) {
        // Without a login no request is made, and the failure message is an empty string.
        if (!PDUtils.isLogin()) {
            if (userAuthorityControlListener != null) {
                userAuthorityControlListener.onUserAuthorityControlFailed("");
            }
            return;
        }
        LoginDataFetcher loginDataFetcher = new LoginDataFetcher();
        loginDataFetcher.setQueryUserDetailListener(new IQueryUserDetailListener() {
            @Override
            public void onQueryUserDetailSuccess(LoginUserData loginUserData) {
                // A successful reply with null data is also treated as a failure with an empty
                // message.
                if (loginUserData != null) {
                    if (userAuthorityControlListener != null) {
                        // Only the status from the user detail reaches the listener.
                        userAuthorityControlListener.onUserAuthorityControlSuccess(loginUserData.getStatus());
                    }
                } else {
                    if (userAuthorityControlListener != null) {
                        userAuthorityControlListener.onUserAuthorityControlFailed("");
                    }
                }

            }
            @Override
            public void onQueryUserDetailFailed(String msg) {
                // The server's failure text is passed through unchanged.
                if (userAuthorityControlListener != null) {
                    userAuthorityControlListener.onUserAuthorityControlFailed(msg);
                }
            }
        });
        // The listener is set above, before the query starts, so that the reply can reach it.
        loginDataFetcher.queryUserDetail();
    }
}
