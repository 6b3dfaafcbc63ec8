/*
 * Account-cancellation view model: a view registers an ICancellationListener, and cancellation()
 * sends the request through a CancellationDataFetcher that is created on first use and reports
 * back through that listener.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.CancellationDataFetcher;

/**
 * 功能描述：注销
 */
public class CancellationModel extends UIViewModel {
    private CancellationDataFetcher dataFetcher;
    private ICancellationListener iCancellationListener;

    public void cancellation() {
        if (dataFetcher == null) {
            // The fetcher keeps the listener it was given here and is reused afterwards, so
            // observeCancellationListener must run before the first cancellation() call or the
            // fetcher is given null.
            dataFetcher = new CancellationDataFetcher(iCancellationListener);
        }
        dataFetcher.cancellation();
    }

    public void observeCancellationListener(LifecycleOwner lifecycleOwner, ICancellationListener listener) {
        if (iCancellationListener == null) {
            iCancellationListener = observe(lifecycleOwner, listener, ICancellationListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iCancellationListener);
        }
    }
}
