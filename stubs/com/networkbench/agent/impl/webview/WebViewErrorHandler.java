// Stand-in for the Tingyun APM agent's web view error handler (not served by any registry): records nothing.
package com.networkbench.agent.impl.webview;

import android.net.http.SslError;

public class WebViewErrorHandler {
    /** The agent's code for a WebView error code: kept as it is. */
    public static int mapErrorCode(int code) {
        return code;
    }

    public static void processErrorBelow23(int code, String description, String url) {
    }

    public static void processSslError(SslError error, String url) {
    }
}
