// Stand-in for the Tingyun APM agent's reflection helper (not served by any registry).
package com.networkbench.agent.impl.util;

import java.lang.reflect.Field;

public class ReflectionUtil {
    public static void setFieldValue(Field field, Object target, Object value) throws IllegalAccessException {
        field.set(target, value);
    }
}
