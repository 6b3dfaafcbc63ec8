/*
 * Drops repeat clicks on a view: each listener instance remembers the time of its last accepted
 * click and passes a click to onNoDoubleClick only when more than 800 ms have passed since then.
 */
package com.ralrobex.common.viewclick;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

@NBSInstrumented
public abstract class BaseClickListener implements View.OnClickListener {
    //两次点击按钮之间的点击间隔需大于800毫秒
    public final static int MIN_CLICK_DELAY_TIME = 800;
    private long lastClickTime = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict. With an accepted click at 1000 ms, a click at 1500 is dropped
        // and one at 1900 passes, since 900 > 800; a click at exactly 1800 is dropped. The
        // analytics hooks around this test run for dropped clicks too.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    protected abstract void onNoDoubleClick(View v);
}
