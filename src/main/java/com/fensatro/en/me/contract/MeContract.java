/*
 * Declares the "me" screen's contract: the presenter loads the initial user data and logs in
 * through a social platform, and the view shows user info and the unread count.
 */
package com.fensatro.en.me.contract;

import android.content.Context;

import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.bean.AccountInfoBean;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @Description 契约类，统一管理同一界面的View层接口和Presenter层接口
 */

public class MeContract {

    public interface MeView extends BaseContract.BaseView {
        void showInitData(UserInfo userInfo);
        void showNotification(int unReadNum);
        /**
         * Login reports progress as one start callback followed by success with the account info,
         * failure or cancel.
         */
        void loginStart();
        void loginSuccess(AccountInfoBean accountInfo);
        void loginFailed();
        void loginCancel();
    }


    public interface MePresenter<T> extends BaseContract.BasePresenter<T> {
        //初始化数据
        void getInitData();
        //登录
        void login(Context context, SHARE_MEDIA platform);
    }
}
