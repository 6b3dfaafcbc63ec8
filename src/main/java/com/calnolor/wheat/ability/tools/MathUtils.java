/*
 * Parses decimal integers after trimming and falls back to the caller's default.
 */
package com.calnolor.wheat.ability.tools;

/**
 * Number parsing that gives the default instead of throwing.
 */
public class MathUtils {

    public static int parseInt(String str, int defValue) {
        try {
            // Null becomes an empty string so it fails like any other bad input; " 42 " gives 42,
            // while "1.5" or "2147483648" gives the default.
            return Integer.parseInt(str == null ? "" : str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLong(String str, long defValue) {
        try {
            return Long.parseLong(str == null ? "" : str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
