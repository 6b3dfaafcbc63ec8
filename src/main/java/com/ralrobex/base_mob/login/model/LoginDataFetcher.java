/*
 * Sends app-login and user-detail requests to the server and routes each reply to its own
 * listener. appLogin builds a parameter map from the caller's values plus this device's id and
 * posts it as a request body, while queryUserDetail sends no parameters. Each call wraps its
 * result in a BaseObserver. Its two failure overrides report only the message and drop the code,
 * and its success override casts the payload to the endpoint's bean. Listeners are read when the
 * reply arrives, so they must be set before then; a missing listener drops the result silently.
 */
package com.ralrobex.base_mob.login.model;

import com.ralrobex.base_mob.login.vm.IAppLoginListener;
import com.ralrobex.base_mob.login.vm.IQueryUserDetailListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.system.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginDataFetcher extends BaseDataFetcher {

    /**
     * Receives the appLogin outcome; while null, appLogin results are ignored.
     */
    private IAppLoginListener appLoginListener;
    private IQueryUserDetailListener queryUserDetailListener;


    /**
     * 应用登录
     *
     * @param loginType 登录方式
     * @param openId    openId
     * @param nickName  昵称
     * @param email     邮箱地址
     * @param pwd       密码
     */
    public void appLogin(String loginType, String openId, String nickName, String email, String pwd) {
        // Caller values are stored exactly as given, nulls included. deviceId is filled in here,
        // so callers never pass it.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("loginType", loginType);
        paramsMap.put("openId", openId);
        paramsMap.put("nickName", nickName);
        paramsMap.put("email", email);
        paramsMap.put("pwd", pwd);
        paramsMap.put("deviceId", DeviceUtil.getDeviceId());

        request(getRetrofit().appLogin(getBody(paramsMap)), new BaseObserver() {
            @Override
            public void _onError(String msg) {
                if (appLoginListener != null) {
                    appLoginListener.onAppLoginFailed(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A special response code counts as a failed login, and the code itself is not
                // passed on to the listener.
                if (appLoginListener != null) {
                    appLoginListener.onAppLoginFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                handleAppLogin((AppLoginDataBean) data);
            }

            protected void handleAppLogin(AppLoginDataBean data) {
                if (appLoginListener != null) {
                    appLoginListener.onAppLoginSuccess(data);
                }
            }
        });
    }


    /**
     * 获取用户信息详情
     */
    public void queryUserDetail() {
        request(getRetrofit().queryUserDetail(), new BaseObserver() {
            @Override
            public void _onError(String msg) {
                if (queryUserDetailListener != null) {
                    queryUserDetailListener.onQueryUserDetailFailed(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (queryUserDetailListener != null) {
                    queryUserDetailListener.onQueryUserDetailFailed(msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The payload is cast to LoginUserData before it reaches the listener; a payload
                // of any other type throws here.
                handleUserDetail((LoginUserData) data);
            }

            public void handleUserDetail(LoginUserData data) {
                if (queryUserDetailListener != null) {
                    queryUserDetailListener.onQueryUserDetailSuccess(data);
                }
            }
        });
    }

    public void setAppLoginListener(IAppLoginListener listener) {
        this.appLoginListener = listener;
    }


    /**
     * Because the field is read only when a reply arrives, a new listener also receives the result
     * of a request already in flight.
     */
    public void setQueryUserDetailListener(IQueryUserDetailListener listener) {
        this.queryUserDetailListener = listener;
    }
}
