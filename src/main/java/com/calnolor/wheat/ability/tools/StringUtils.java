/*
 * Null-tolerant string checks, comparisons, case changes, cutting and formatting.
 */
package com.calnolor.wheat.ability.tools;

import java.util.Locale;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Blank means null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence str) {
        if (isEmpty(str)) {
            return true;
        }
        // This uses Character.isWhitespace, so tabs and newlines count as blank but a no-break
        // space doesn't.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String str2LowerCase(String str) {
        // Locale.US keeps the result the same on every device; under a Turkish locale "TITLE"
        // would not lower to "title".
        return str == null ? null : str.toLowerCase(Locale.US);
    }

    public static String str2UpperCase(String str) {
        return str == null ? null : str.toUpperCase(Locale.US);
    }

    /**
     * Substring from begin to the end; an index out of range gives an empty string.
     */
    public static String cutString(String str, int begin) {
        return str == null ? null : cutString(str, begin, str.length());
    }

    public static String cutString(String str, int begin, int end) {
        if (str == null) {
            return null;
        }
        // Bounds are not clipped: "hello" with 1 and 3 gives "el", but with 4 and 9 it gives ""
        // because 9 is past the end; a begin equal to the length also gives "".
        if (begin < 0 || end > str.length() || begin > end) {
            return "";
        }
        return str.substring(begin, end);
    }

    public static String formatByUSLocale(String format, Object... args) {
        // The US locale fixes the decimal point, so %.2f of 1.5 is 1.50.
        return String.format(Locale.US, format, args);
    }
}
