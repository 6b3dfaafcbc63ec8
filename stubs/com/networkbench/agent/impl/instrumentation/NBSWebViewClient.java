// Stand-in for the Tingyun APM agent's WebViewClient proxy (not served by any registry): records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
