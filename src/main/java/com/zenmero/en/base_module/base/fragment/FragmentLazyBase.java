/*
 * Fragment base that runs onLazyLoad once, the first time the fragment is both visible and
 * prepared, and calls onInvisibleDestroy each time it is marked not visible. Visibility comes from
 * setUserVisibleHint and readiness from onActivityCreated, and whichever of the two happens last
 * triggers the load.
 */
package com.zenmero.en.base_module.base.fragment;

import android.os.Bundle;
import android.util.Log;

import com.zenmero.en.base_module.base.BaseFragment;

/**
 * 懒加载Fragment的基类<br/>
 * 基本原理：<br/>
 * 在setUserVisibleHint方法中有一个isVisibleToUser的参数.<br/>
 * 对用户可见时只加载一次数据，不可见时回调 onInvisibleDestroy()。
 */
public abstract class FragmentLazyBase extends BaseFragment {

    protected boolean isVisibleToUser = false;
    String TAG = FragmentLazyBase.class.getSimpleName();
    /**
     * 进行防止重新加载的标志
     */
    protected boolean isLoaded = false;
    /**
     * fragment持有的View是否已经初始化（即调用 onCreateView 方法并返回）的标志
     */
    protected boolean isPrepared = false;

    /**
     * 对用户可见的时候，进行一次性加载
     */
    private void onUserVisible() {
        if (isLoaded) {
            return;
        }
        // isLoaded is set only after onLazyLoad returns, so an exception during the load leaves it
        // false and a later visible hint tries again.
        onLazyLoad();
        isLoaded = true;

    }

    private void onInVisible(){
        onInvisibleDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs only when a FragmentManager exists. The flag and callbacks still run, but
        // onLazyLoad waits until the view has been created.
        if(getFragmentManager() != null) {
            super.setUserVisibleHint(isVisibleToUser);
        }
        Log.d(TAG, "isVisibleToUser " + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isPrepared) {
                onUserVisible();
            }
        }else {
            // Runs on every false hint, even before the first load or before the view exists.
            onInVisible();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the visible hint arrived before the fragment was prepared.
        isPrepared = true;
        if (isVisibleToUser) {
            onUserVisible();
        }
    }

    /**
     * 懒加载一次性加载数据
     */
    public abstract void onLazyLoad();
    public abstract void onInvisibleDestroy();

}
