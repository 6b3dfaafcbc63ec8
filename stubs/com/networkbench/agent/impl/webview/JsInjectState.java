// Stand-in for the Tingyun APM agent's script injection state (not served by any registry).
package com.networkbench.agent.impl.webview;

/** Injects until the page has loaded fully. */
public class JsInjectState {
    private int progress;

    public boolean shouldInject() {
        return progress < 100;
    }

    public void updateProgress(int progress) {
        this.progress = progress;
    }
}
