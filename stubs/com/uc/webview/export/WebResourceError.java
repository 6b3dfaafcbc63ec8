// Stand-in for the UC WebView SDK's WebResourceError (not served by any registry).
package com.uc.webview.export;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
