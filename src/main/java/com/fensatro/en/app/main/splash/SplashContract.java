/*
 * Links the splash presenter, which picks the destination and fetches the whitelist state, with
 * the view that receives the chosen jump type.
 */
package com.fensatro.en.app.main.splash;

import android.content.Intent;

import com.zenmero.en.base_module.base.contract.BaseContract;

/**
 * @desc 类功能描述：SPLASH页契约类描述
 */

public class SplashContract {

    public interface SplashPresenter<T> extends BaseContract.BasePresenter<T> {
        void judgeToJump(Intent intent);
        void isInWhiteList();
    }

    public interface SplashView extends BaseContract.BaseView {
        void jumpTo(int type);
    }
}
