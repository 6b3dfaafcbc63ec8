/*
 * Declares a web-page screen: the presenter reads the launching Intent, and the view shows a page
 * from the url and title.
 */
package com.fensatro.en.me.contract;

import android.content.Intent;

import com.zenmero.en.base_module.base.contract.BaseContract;

/**
 * @Description 契约类，接口统一管理同一界面的相关接口
 */

public class PureTextContract {

    public interface PureTextView extends BaseContract.BaseView {
        void showWebView(String url, String title);
    }


    public interface PureTextPresenter<T> extends BaseContract.BasePresenter<T> {

        void loadWebView(Intent intent);
    }
}
