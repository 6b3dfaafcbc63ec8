package com.calnolor.wheat.ability.tools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericsUtils {

    /**
     * Reduce actual class.
     *
     * @param type        The type.
     * @param actualIndex The actual index.
     * @return the class
     */
    private static Class<?> resolveActualClass(Type type, int actualIndex) {
        // A parameterized type resolves to its raw class. Example: for Base<String,
        // Map<Integer, Long>> with index 1, Map is returned.
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return resolveActualClass(((ParameterizedType) type).getRawType(), actualIndex);
        }
        // Type variables, wildcards and generic arrays end up here and throw.
        String typeName = (type == null ? "null" : type.getClass().getName());
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, but <"
                + type + "> is of type " + typeName);
    }

    /**
     * Return the Class object representing the T type.
     *
     * @param o           The instance of the class.
     * @param actualIndex The actual index of the superclass.
     * @return the class
     */
    public static Class<?> getClassT(Object o, int actualIndex) {
        // Only the direct superclass of the runtime class is inspected. The object must be of a
        // subclass that declares concrete type arguments, such as an anonymous subclass.
        Type genericSuperclass = o.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            return resolveActualClass(((ParameterizedType) genericSuperclass).getActualTypeArguments()[actualIndex], actualIndex);
        }
        String typeName = (genericSuperclass == null ? "null" : genericSuperclass.getClass().getName());
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, but <"
                + genericSuperclass + "> is of type " + typeName);


    }

    /**
     * Return the Class object representing the T type.
     *
     * @param o           The instance of the class.
     * @param actualIndex The index of the interface and of its type argument.
     * @return the class
     */
    public static Class<?> getInterfaceT(Object o, int actualIndex) {
        // actualIndex selects both the interface and its type argument. A raw interface there
        // causes a ClassCastException.
        Type[] genericInterfaces = o.getClass().getGenericInterfaces();
        Type type = genericInterfaces[actualIndex];
        Type actualTypeArgument = ((ParameterizedType) type).getActualTypeArguments()[actualIndex];
        return resolveActualClass(actualTypeArgument, actualIndex);

    }

    /**
     * 返回第一个泛型参数的类型
     * @param clazz child class
     */
    public static Class getSuperClassGenericType(Class clazz) {
        return getSuperClassGenericType(clazz, 0);
    }

    /**
     * 返回指定下标的泛型参数的类型
     * @param clazz child class
     * @param index 泛型参数的下标，从0开始
     */
    public static Class getSuperClassGenericType(Class clazz, int index) throws IndexOutOfBoundsException {
        Type genType = clazz.getGenericSuperclass();

        // Object.class is returned instead of throwing for a raw superclass, an out-of-range
        // index, or an argument that is not a plain Class, such as List<String>.
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }

        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        if (index >= params.length || index < 0) {
            return Object.class;
        }

        if (!(params[index] instanceof Class)) {
            return Object.class;
        }

        return (Class) params[index];
    }

}
