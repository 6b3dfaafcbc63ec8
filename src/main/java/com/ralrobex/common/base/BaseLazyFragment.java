/*
 * Defers a subclass's first data load to the first onResume after the view is built. isFirstLoad
 * gates lazyLoadData and is cleared after the call, and onDestroyView sets it again, so a
 * recreated view loads again on its next resume. startTime records the moment of that load.
 */
package com.ralrobex.common.base;

import com.ralrobex.common.statusbar.StatusBarStyleEnum;

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isFirstLoad = true;

    public int objectType = 0;
    public String mPageId;
    public long startTime;
    public long duration;

    public void changePhoneStatusBarWhiteOrBlack(boolean mintColor) {
        if (mintColor) {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        } else {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        }
    }

    public String getmPageId() {
        return mPageId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = true;
    }

    protected abstract void lazyLoadData();

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            lazyLoadData();
            isFirstLoad = false;
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


}
