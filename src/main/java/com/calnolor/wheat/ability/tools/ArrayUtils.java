package com.calnolor.wheat.ability.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection and array helpers.
 */
public class ArrayUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * The element at index, or null when the list is null or the index is out of range.
     */
    public static <T> T getListElement(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * A copy of list[from, to), with the bounds clipped to the list.
     */
    public static <T> List<T> getSubList(List<T> list, int from, int to) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        from = Math.max(from, 0);
        to = Math.min(to, list.size());
        if (from < to) {
            result.addAll(list.subList(from, to));
        }
        return result;
    }
}
