/*
 * Wraps class loading, instantiation, method calls and field access so that each failure becomes a
 * logged null or false instead of an exception. newInstance(String, Class) chains getClass,
 * isSubClassOf and newInstance(Class), so a class is built only once its type checks out.
 */
package com.calnolor.wheat.ability.tools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers; failures are logged and give null / false.
 */
public class ReflectionUtils {

    private static final String TAG = "ReflectionUtils";

    public static Class getClass(String className) {
        if (StringUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Class.forName also initializes the class; catching Throwable covers errors such as a
            // failing static initializer, not just a missing class.
            return Class.forName(className);
        } catch (Throwable e) {
            Logger.w(TAG, "getClass failed: " + className);
            return null;
        }
    }

    public static boolean isSubClassOf(Class clazz, Class superClass) {
        // A class counts as a subclass of itself, and interfaces count too, so String against
        // Object or CharSequence is true.
        return clazz != null && superClass != null && superClass.isAssignableFrom(clazz);
    }

    public static Object newInstance(Class clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            // This needs an accessible no-argument constructor; an exception thrown by the
            // constructor is caught here as well.
            return clazz.newInstance();
        } catch (Throwable e) {
            Logger.e(TAG, "newInstance failed: " + clazz.getName(), e);
            return null;
        }
    }

    /**
     * Instance of the named class if it is a subclass of superClass.
     */
    public static Object newInstance(String className, Class superClass) {
        Class clazz = getClass(className);
        return isSubClassOf(clazz, superClass) ? newInstance(clazz) : null;
    }

    public static Object invoke(Method method, Object target, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            method.setAccessible(true);
            // An exception from the method itself is also caught, so null can mean a failure, a
            // null result or a void method.
            return method.invoke(target, args);
        } catch (Throwable e) {
            Logger.e(TAG, "invoke failed: " + method.getName(), e);
            return null;
        }
    }

    public static boolean isVoidMethod(Method method) {
        return method == null || method.getReturnType() == void.class || method.getReturnType() == Void.class;
    }

    /**
     * The value a field of the type holds before it is set.
     */
    public static Object getDefaultValue(Class<?> type) {
        // Reference types and void give null, so int gives 0 but Integer gives null.
        if (type == null || !type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        // Only double is left once the other primitives are ruled out.
        return 0d;
    }

    public static Field getDeclaredField(Class clazz, String name) {
        try {
            // This searches only the class itself, not its superclasses; a null class ends in the
            // catch and gives null.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            Logger.w(TAG, "getDeclaredField failed: " + name);
            return null;
        }
    }

    public static boolean setField(Field field, Object target, Object value) {
        if (field == null) {
            return false;
        }
        try {
            field.setAccessible(true);
            // For a static field the target is ignored; a value of the wrong type makes this
            // return false.
            field.set(target, value);
            return true;
        } catch (Throwable e) {
            Logger.w(TAG, "setField failed: " + field.getName());
            return false;
        }
    }
}
