/*
 * Starts the account removal on the UI thread: it shows loading, asks the activity's view model to
 * cancel the account and records the cancel_account_success event, all between the agent's pre-run
 * and post-run hooks.
 */
package com.ralrobex.personalcenter.activity;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.analytics.GeneralTrack;

class CancellationTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final CancellationActivity activity;

    CancellationTask(CancellationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        activity.startLoading();
        // Needs initViewModel to have run first, because getModel returns the field that
        // initViewModel sets.
        activity.getModel().cancellation();
        GeneralTrack.getInstance().btnClickTrack("cancel_account_page",
                "cancel_account_page", "cancel_account_success");
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
