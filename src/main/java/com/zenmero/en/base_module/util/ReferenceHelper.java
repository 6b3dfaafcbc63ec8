/*
 * Null-safe reads of a Reference: a null reference and a cleared one both count as null, so
 * callers need no separate check before get.
 */
package com.zenmero.en.base_module.util;

import java.lang.ref.Reference;

public class ReferenceHelper {

    public static boolean isReferenceNull(Reference<?> reference) {
        return reference == null || reference.get() == null;
    }

    public static boolean isReferenceNotNull(Reference<?> reference) {
        return !isReferenceNull(reference);
    }

    public static <T> T getReference(Reference<T> reference) {
        return reference == null ? null : reference.get();
    }
}
