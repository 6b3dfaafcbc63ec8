// Stand-in for the Tingyun APM agent's upload queue (not served by any registry): records nothing.
package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.webview.WebViewError;
import com.networkbench.agent.impl.webview.WebViewHttpError;

public class WebViewErrorQueue {
    public static void putError(WebViewError error) {
    }

    public static void putHttpError(WebViewHttpError error) {
    }

    public static void putUrlStatus(String url, int code) {
    }
}
