/*
 * Declares the settings screen's contract: the presenter sets up control state, logs out and
 * clears the cache, and the view hears back on logout result and cache clearing.
 */
package com.fensatro.en.me.contract;

import android.app.Activity;
import android.content.Context;

import com.zenmero.en.base_module.base.contract.BaseContract;

/**
 * @Description 契约类，接口统一管理同一界面的相关接口
 */

public class SettingsContract {

    public interface SettingsView extends BaseContract.BaseView {
        void logoutSuccess();
        void logoutFailed();
        void clearCacheSuccess();
    }


    public interface SettingsPresenter<T> extends BaseContract.BasePresenter<T> {
        //初始化显示控件的状态
        void initState();
        void logout(final Context context);
        void clearCache(Activity context);
    }
}
