// Stand-in for the Tingyun APM agent's bridge registry (not served by any registry).
package com.networkbench.agent.impl.util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Remembers which web views got the bridges. */
public class WebViewBridgeRegistry {
    private static final WebViewBridgeRegistry INSTANCE = new WebViewBridgeRegistry();
    private final Set<Object> views = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static WebViewBridgeRegistry getInstance() {
        return INSTANCE;
    }

    public boolean isRegistered(Object webView) {
        return views.contains(webView);
    }

    public void register(Object webView) {
        views.add(webView);
    }
}
