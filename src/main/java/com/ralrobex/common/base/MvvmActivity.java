/*
 * Activity base that runs a fixed setup sequence in onCreate unless unMvvm is set. perCreate runs
 * before super.onCreate, then come the content view from getLayoutId, initView, initData,
 * initViewModel and afterCreate, in that order, so views exist before data and view models are
 * wired. With unMvvm true, only super.onCreate runs, so setUnMvvm has effect only if called before
 * onCreate. getViewModel scopes models to this activity.
 */
package com.ralrobex.common.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calnolor.wheat.ability.tools.Logger;

public abstract class MvvmActivity extends AppCompatActivity {

    private boolean unMvvm;

    protected void afterCreate() {
        Logger.i(getTag(), "afterCreate onCreate end ...");
    }

    protected <T extends ViewModel> T getViewModel(Class<T> tClass) {
        return new ViewModelProvider(this).get(tClass);
    }

    public boolean isUnMvvm() {
        return unMvvm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isUnMvvm()) {
            super.onCreate(savedInstanceState);
        } else {
            perCreate();
            super.onCreate(savedInstanceState);
            setContentView(getLayoutId());
            initView();
            initData();
            initViewModel();
            afterCreate();
        }

    }

    protected void perCreate() {
        Logger.i(getTag(), "perCreate onCreate begin ...");
    }

    public void setUnMvvm(boolean unMvvm) {
        this.unMvvm = unMvvm;
    }

    /**
     * 返回布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 返回 logtag
     * 可尝试使用getClass().getSimpleName()
     */
    protected abstract String getTag();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化ViewModel
     */
    protected abstract void initViewModel();
}
