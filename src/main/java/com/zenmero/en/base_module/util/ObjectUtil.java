package com.zenmero.en.base_module.util;

/**
 * Null and equality checks.
 */
public class ObjectUtil {

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    /** Null-safe equals: two nulls are equal. */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
