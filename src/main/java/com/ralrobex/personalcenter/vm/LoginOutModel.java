/*
 * Logs the user out through an AppLoginOutDataFetcher. The fetcher is created on the first
 * loginOut() call with the listener registered so far and is then reused, so
 * observeLoginOutListener must be called first.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.AppLoginOutDataFetcher;

public class LoginOutModel extends UIViewModel {
    private AppLoginOutDataFetcher dataFetcher;
    private ILoginOutListener loginOutListener;

    public void loginOut() {
        if (dataFetcher == null) {
            dataFetcher = new AppLoginOutDataFetcher(loginOutListener);
        }
        dataFetcher.loginOut();
    }

    /**
     * 功能描述：绑定事件
     */
    public void observeLoginOutListener(LifecycleOwner lifecycleOwner, ILoginOutListener listener) {
        if (loginOutListener == null) {
            loginOutListener = observe(lifecycleOwner, listener, ILoginOutListener.class);
        } else {
            // Later registrations go through observeRepeat with the stored object, so the fetcher
            // keeps the object it already holds.
            observeRepeat(lifecycleOwner, listener, loginOutListener);
        }
    }
}
