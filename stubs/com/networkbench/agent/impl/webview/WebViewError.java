// Stand-in for the Tingyun APM agent's web view error record (not served by any registry).
package com.networkbench.agent.impl.webview;

import java.util.Map;

public class WebViewError {
    public boolean isForMainFrame;
    public final String url;
    public int errorCode;
    public String description;
    public String method;
    public Map requestHeaders;

    public WebViewError(String url) {
        this.url = url;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestHeaders(Map requestHeaders) {
        this.requestHeaders = requestHeaders;
    }
}
