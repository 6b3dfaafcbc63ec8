/*
 * Registers the lifecycle-bound email listener and starts email confirmation through a fetcher
 * that is made on first use.
 */
package com.ralrobex.component.ui.subemail;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class CompSubEmailViewModel extends UIViewModel {
    private CompSubEmailDataFetcher mSubEmailFetcher;
    private ISubEmailDataListener mDataListener;

    public void observeSubEmailListener(LifecycleOwner owner, ISubEmailDataListener iCallback) {
        if (mDataListener == null) {
            mDataListener = observe(owner, iCallback, ISubEmailDataListener.class);
        } else {
            observeRepeat(owner, iCallback, mDataListener);
        }
    }

    /**
     * function :  用户确定邮箱
     */
    public void userSureSubEmail(String email) {
        // The fetcher captures mDataListener once, when it is built. observeSubEmailListener must
        // therefore run before the first userSureSubEmail call, or the results go to a null
        // listener and are dropped.
        if (mSubEmailFetcher == null) {
            mSubEmailFetcher = new CompSubEmailDataFetcher(mDataListener);
        }
        mSubEmailFetcher.sendSureEmail(email);
    }
}
