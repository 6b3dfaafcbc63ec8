/*
 * Static null checks and a null-rejecting equality test that compares by reference, then by hash
 * code.
 */
package com.ralrobex.component.utils;

/**
 * @Package: com.ralrobex.component.utils
 * @ClassName: ObjectTools
 */
public class ObjectTools {

    public static boolean isNull(Object object) {
        return object == null;
    }
    public static boolean isNotNull(Object object) {
        return object != null;
    }
    /**
     * Returns false if either argument is null, even when both are; otherwise true for the same
     * reference or equal hashCode values, and never calls equals.
     */
    public static boolean equals(Object object1, Object object2) {
        if (isNull(object1)) return false;
        if (isNull(object2)) return false;
        if (object2 == object1) return true;
        return hashCode(object2) == hashCode(object1);
    }
    public static int hashCode(Object object) {
        return object.hashCode();
    }
}
