// Stand-in for the Tingyun APM agent's page script helper (not served by any registry): records nothing.
package com.networkbench.agent.impl.webview;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** No monitoring script is injected. */
public class JsPageUtil {
    public static boolean isInjectEnabled(int progress) {
        return false;
    }

    public static List<String> getAllInjectJs(View view) {
        return Collections.emptyList();
    }

    public static String formatJsWrapper(String js) {
        return "(function(){try{" + js + "}catch(e){}})()";
    }
}
