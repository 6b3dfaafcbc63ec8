// Stand-in for the Tingyun APM agent's error ignore rules (not served by any registry).
package com.networkbench.agent.impl.util;

import java.util.List;

public class ErrorRuleMatcher {
    /** True when the url matches one of the rules' patterns. */
    public static boolean isIgnored(String url, int code, List<String> rules) {
        if (rules != null) {
            for (String rule : rules) {
                if (url.matches(rule)) {
                    return true;
                }
            }
        }
        return false;
    }
}
