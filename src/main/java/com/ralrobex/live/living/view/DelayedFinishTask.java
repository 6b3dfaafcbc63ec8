/*
 * Runnable that finishes the given live detail activity when it runs, unless that activity is
 * already destroyed or finishing, so a delayed post does nothing once the screen is closing; the
 * check sits between instrumentation begin and end calls.
 */
package com.ralrobex.live.living.view;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

class DelayedFinishTask implements Runnable
{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final LiveDetailActivityHorizontal activity;
    
    DelayedFinishTask(LiveDetailActivityHorizontal activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (!activity.isDestroyed() && !activity.isFinishing())
        {
            activity.finish();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
