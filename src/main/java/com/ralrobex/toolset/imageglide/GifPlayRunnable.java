/*
 * Tells the GIF callback that playback has finished. It runs when posted to the image view after
 * the GIF's computed duration, and wraps the callback in the inspector's pre-run and post-run
 * hooks when an inspector is set.
 */
package com.ralrobex.toolset.imageglide;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
class GifPlayRunnable implements Runnable{
    final GifRequestListener requestListener;
    
    @Override
    public void run() {
        NBSRunnableInspect nbsRunnableInspect = this.inspector;
    if(nbsRunnableInspect!=null){ nbsRunnableInspect.preRunMethod(); }
        // The GIF callback can be null, and then the run only calls the inspector hooks.
        if (requestListener.gifListener != null) {
            requestListener.gifListener.gifPlayComplete();
        }
        NBSRunnableInspect nbsRunnableInspect1 = this.inspector;
    if(nbsRunnableInspect1!=null){ nbsRunnableInspect1.sufRunMethod(); }
    }

    GifPlayRunnable(final GifRequestListener requestListener) {
        this.requestListener = requestListener;
        this.inspector = new NBSRunnableInspect() ;
    }
public transient NBSRunnableInspect inspector;

}
