// Stand-in for the Tingyun APM agent's line codec (not served by any registry).
package com.networkbench.agent.impl.util;

/** Lines are kept as plain text. */
public class StringCodec {
    public static String encode(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
