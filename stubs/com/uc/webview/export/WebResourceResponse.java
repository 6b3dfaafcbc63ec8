// Stand-in for the UC WebView SDK's WebResourceResponse (not served by any registry).
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

public interface WebResourceResponse {
    String getMimeType();

    String getEncoding();

    int getStatusCode();

    String getReasonPhrase();

    Map<String, String> getResponseHeaders();

    InputStream getData();
}
