// Stand-in for the Tingyun APM agent's WebChromeClient proxy (not served by any registry): records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebChromeClient;

public class NBSWebChromeClientProxy extends WebChromeClient {
}
