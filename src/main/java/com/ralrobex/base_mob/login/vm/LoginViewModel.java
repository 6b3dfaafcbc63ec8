/*
 * Runs two requests, app login and user-detail lookup, through one shared LoginDataFetcher that
 * whichever request runs first creates. Each request method hands the fetcher the listener stored
 * for it at that moment, so the matching observe method must be called first for results to reach
 * that listener. Registration works the same way for both listeners: the first call keeps the
 * object returned by observe, and later calls pass the new listener with the stored one to
 * observeRepeat.
 */
package com.ralrobex.base_mob.login.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.base_mob.login.model.LoginDataFetcher;
import com.ralrobex.common.UIViewModel;

/**
 * @des : 登录相关ViewModel
 */
public class LoginViewModel extends UIViewModel {
    /**
     * Shared by appLogin and queryUserDetail, and created by whichever of them runs first.
     */
    private LoginDataFetcher loginDataFetcher;
    //登录接口回调
    private IAppLoginListener appLoginListener;
    //查询详情回调接口
    private IQueryUserDetailListener queryUserDetailListener;

    /**
     * App登录接口
     *
     * @param loginType
     * @param openId
     * @param nickName
     * @param email
     * @param pwd
     */
    public void appLogin(String loginType, String openId, String nickName, String email, String pwd) {
        if (loginDataFetcher == null) {
            this.loginDataFetcher = new LoginDataFetcher();
        }
        // Set on every call, so a listener registered after an earlier request still receives this
        // login's result.
        loginDataFetcher.setAppLoginListener(appLoginListener);
        loginDataFetcher.appLogin(loginType, openId, nickName, email, pwd);
    }

    /**
     * 用于获取App登录的接口监听
     *
     * @param owner
     * @param appLoginListener
     */
    public void observeAppLoginListener(LifecycleOwner owner, IAppLoginListener appLoginListener) {
        if (this.appLoginListener == null) {
            this.appLoginListener = observe(owner, appLoginListener, IAppLoginListener.class);
        } else {
            observeRepeat(owner, appLoginListener, this.appLoginListener);
        }
    }

    /**
     * 用于获取查询用户详情的接口监听
     *
     * @param owner
     * @param queryUserDetailListener
     */
    public void observeQueryUserDetailListener(LifecycleOwner owner, IQueryUserDetailListener queryUserDetailListener) {
        if (this.queryUserDetailListener == null) {
            this.queryUserDetailListener = observe(owner, queryUserDetailListener, IQueryUserDetailListener.class);
        } else {
            observeRepeat(owner, queryUserDetailListener, this.queryUserDetailListener);
        }
    }

    /**
     * 查询用户信息
     */
    public void queryUserDetail() {
        if (loginDataFetcher == null) {
            loginDataFetcher = new LoginDataFetcher();
        }
        loginDataFetcher.setQueryUserDetailListener(queryUserDetailListener);
        loginDataFetcher.queryUserDetail();
    }
}
