/*
 * Defines the contract between a screen and its presenter: a view exposes toast, loading, dialog,
 * error and skeleton display plus an Rx lifecycle binding, and a presenter is attached to a view
 * and later detached from it.
 */
package com.zenmero.en.base_module.base.contract;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseContract {

    interface BaseView {
        void toast(String msg);

        void showLoading();

        void dismissLoading();


        void showError(Throwable e);


        void showLoadingDialog(String msg);

        void showErrorView(Throwable throwable);

        void hideSkeletonScreen();

        void showSkeletonScreen();

        /**
         * 去除disPosable 内存泄漏的关键
         */
        <T> LifecycleTransformer<T> bindRxLifeCycle();

        void dismissLoadingDialog();
    }

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();

    }
}
