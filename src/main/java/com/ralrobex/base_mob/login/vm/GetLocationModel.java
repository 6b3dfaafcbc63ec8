/*
 * Fetches the user's location through a lazily created GetLocationFetcher and routes the result to
 * the listener stored by observeGetLocationListener. That registration must come before
 * getLocation, because each call hands the fetcher whatever the field holds then.
 */
package com.ralrobex.base_mob.login.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.base_mob.login.model.GetLocationFetcher;
import com.ralrobex.common.UIViewModel;

/**
 * @des : 获取用户定位
 */
public class GetLocationModel extends UIViewModel {
    private GetLocationFetcher getLocationFetcher;
    //获取用户定位回调接口
    private IGetLocationListener getLocationListener;

    /**
     * 查询用户的定位信息
     */
    public void getLocation() {
        if (getLocationFetcher == null) {
            getLocationFetcher = new GetLocationFetcher();
        }
        // Re-set on every call because the fetcher is reused, and the listener field may have been
        // filled after the fetcher was created.
        getLocationFetcher.setGetLocationListener(getLocationListener);
        getLocationFetcher.getLocation();
    }

    /**
     * 用于获取用户定位的接口监听
     *
     * @param owner
     * @param getLocationListener
     */
    public void observeGetLocationListener(LifecycleOwner owner, IGetLocationListener getLocationListener) {
        if (this.getLocationListener == null) {
            this.getLocationListener = observe(owner, getLocationListener, IGetLocationListener.class);
        } else {
            observeRepeat(owner, getLocationListener, this.getLocationListener);
        }
    }
}
