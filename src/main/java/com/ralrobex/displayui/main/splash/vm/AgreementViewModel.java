/*
 * Requests the app agreement data through AppAgreementFetcher, which is handed the listener stored
 * by observeAgreementListener.
 */
package com.ralrobex.displayui.main.splash.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.splash.model.AppAgreementFetcher;

public class AgreementViewModel extends UIViewModel {
    private IAgreementListener mAgreementListener;
    private AppAgreementFetcher fetcher;

    public void getAppAgreement() {
        // The fetcher is built only once, with whatever listener is stored at that moment, so
        // register the listener before the first call.
        if (fetcher == null) {
            fetcher = new AppAgreementFetcher(mAgreementListener);
        }
        fetcher.getAppAgreementData();
    }

    public void observeAgreementListener(LifecycleOwner owner, IAgreementListener listener) {
        if (mAgreementListener == null) {
            mAgreementListener = observe(owner, listener, IAgreementListener.class);
        } else {
            observeRepeat(owner, listener, mAgreementListener);
        }
    }
}
