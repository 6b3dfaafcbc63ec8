/*
 * Posted to the UI thread after local history is cleared; run shows the activity's empty state
 * between the instrumentation's pre-run and post-run hooks.
 */
package com.ralrobex.personalcenter.activity;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

class NoDataViewRunnable implements java.lang.Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * The activity whose setNoDataView is called.
     */
    final HistoryFavoriteEditActivity this$0;

    NoDataViewRunnable(HistoryFavoriteEditActivity historyFavoriteEditActivity) {
        this.this$0 = historyFavoriteEditActivity;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.this$0.setNoDataView();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
