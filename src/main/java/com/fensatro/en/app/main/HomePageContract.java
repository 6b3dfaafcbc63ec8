/*
 * Declares the home screen's view and presenter pair: the presenter configures logging, sets the
 * conversation user, reports device data and checks for updates, which the view shows.
 */
package com.fensatro.en.app.main;

import android.content.Context;

import com.zenmero.en.base_module.base.contract.BaseContract;

public class HomePageContract {
    public interface HomePageView extends BaseContract.BaseView {

        void showUpdate(AppUpdataResult appUpdataResult);

    }

    public interface HomePagePresenter<T> extends BaseContract.BasePresenter<T> {
        void XILoggerConfig(Context context);

        void setUserId();

        void requestUpdate();

        void reportClientMsg(Context context);
    }

}
