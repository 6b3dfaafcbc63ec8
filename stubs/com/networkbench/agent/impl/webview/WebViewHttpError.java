// Stand-in for the Tingyun APM agent's web view HTTP error record (not served by any registry).
package com.networkbench.agent.impl.webview;

import java.io.InputStream;
import java.util.Map;

/**
 * Holds a web view response's HTTP error details on top of WebViewError's fields; each setter only
 * stores its argument.
 */
public class WebViewHttpError extends WebViewError {
    public boolean fromNebula;
    public boolean hasGesture;
    public InputStream data;
    public String encoding;
    public String mimeType;
    public String reasonPhrase;
    public Map responseHeaders;
    public int statusCode;

    public WebViewHttpError(String url) {
        super(url);
    }

    public void setHasGesture(boolean hasGesture) {
        this.hasGesture = hasGesture;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public void setResponseHeaders(Map responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
