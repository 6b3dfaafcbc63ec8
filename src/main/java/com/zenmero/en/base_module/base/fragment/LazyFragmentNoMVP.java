/*
 * Lazy-loading base without a presenter: onLazyLoad runs once when the fragment is visible and has
 * a view, checked on each visible hint and on each resume, and onInvisibleDestroy runs on every
 * false hint. Both hooks default to no-ops.
 */
package com.zenmero.en.base_module.base.fragment;

import android.util.Log;

import com.zenmero.en.base_module.util.HandleBackUtil;

public abstract class LazyFragmentNoMVP extends BaseFragmentNoMVP implements HandleBackUtil.HandleBackInterface {

//    fragment懒加载基类
    protected boolean isVisibleToUser = false;
    String TAG = LazyFragmentNoMVP.class.getSimpleName();
//    懒加载的控制标识
    protected boolean isLoaded = false;



    private void onUserVisible() {
        // The getView check defers a hint that arrives before the view is created; onResume tries
        // again later.
        if (isLoaded || getView() == null) {
            return;
        }
        onLazyLoad();
        isLoaded = true;

    }

//    fragment对用户不可见的时候调用
    private void onInVisible(){
        onInvisibleDestroy();

    }

    public void onInvisibleDestroy(){

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(getFragmentManager() != null) {
            super.setUserVisibleHint(isVisibleToUser);
        }
        Log.d(TAG, "isVisibleToUser " + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onUserVisible();
        }else {
            onInVisible();
        }
    }
    public void onLazyLoad(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisibleToUser changes only through setUserVisibleHint, so a fragment that never
        // receives a hint never loads.
        if (isVisibleToUser) {
            onUserVisible();
        }
    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }
}
