/*
 * Fixes the order in which a screen is created: onCreate calls a pre-create hook, then the
 * platform's onCreate, sets the layout, and then runs view setup, data setup, ViewModel setup and
 * a final hook. Each step runs once per onCreate, so subclasses fill in the abstract steps and can
 * rely on each one running after the steps before it.
 */
package com.calnolor.wheat.component.framework.mvvm.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calnolor.wheat.ability.component.security.SafeFragmentActivity;
import com.calnolor.wheat.ability.tools.Logger;

/**
 * MVVM基础架构的页面基类，所有继承该类的页面均由此流程初始化
 *
 */
public abstract class BaseMvvmActivity extends SafeFragmentActivity {

    /**
     * 当前页的日志tag
     * @return tag
     */
    protected abstract String getTag();

    /**
     * 页面的布局id，由用户返回
     *
     * @return 页面的布局id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化该页面的view组件，在setContentView之后调用
     */
    protected abstract void initView();

    /**
     * 初始化数据，在initView之后调用
     */
    protected abstract void initData();

    /**
     * 初始化ViewModel，在initData之后调用
     */
    protected abstract void initViewModel();

    /**
     * onCreate流程的最后一步，在initViewModel之后调用
     */
    protected void afterCreate() {
        Logger.i(getTag(), "afterCreate onCreate end ...");
    }

    /**
     * 创建viewModel的工具方法
     */
    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // The provider is scoped to this activity, so repeated calls with the same class return
        // the same ViewModel instance.
        ViewModel viewModel = new ViewModelProvider(this).get(modelClass);
        return (T) viewModel;
    }

    /**
     * 在Activity创建最前面的钩子，用于在最前面实施自定义的处理
     */
    protected void perCreate() {
        Logger.i(getTag(), "perCreate onCreate begin ...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so no content view is set yet and no views can be looked up
        // here.
        perCreate();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        initViewModel();
        afterCreate();
    }
}
