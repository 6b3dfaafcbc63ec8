package com.calnolor.wheat.ability.tools;

/**
 * Checked cast: null when the object is not of the class.
 */
public class CastUtils {

    public static <T> T cast(Object obj, Class<T> clazz) {
        return clazz != null && clazz.isInstance(obj) ? clazz.cast(obj) : null;
    }
}
