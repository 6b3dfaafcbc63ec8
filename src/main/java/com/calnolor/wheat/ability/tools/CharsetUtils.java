/*
 * Converts between strings and UTF-8 bytes, passing null through as null.
 */
package com.calnolor.wheat.ability.tools;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 conversions.
 */
public class CharsetUtils {

    public static byte[] stringAsBytes(String str) {
        return str == null ? null : str.getBytes(StandardCharsets.UTF_8);
    }

    public static String bytesAsString(byte[] bytes) {
        // Invalid UTF-8 sequences decode to the replacement character instead of throwing.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
