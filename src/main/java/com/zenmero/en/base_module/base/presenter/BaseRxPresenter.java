package com.zenmero.en.base_module.base.presenter;

import com.zenmero.en.base_module.base.contract.BaseContract;

/**
 * Presenter base: holds the attached view in mView until detachView. Rx streams are bound to the
 * view's lifecycle through mView.bindRxLifeCycle().
 */
public class BaseRxPresenter<T> implements BaseContract.BasePresenter<T> {

    protected T mView;

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
