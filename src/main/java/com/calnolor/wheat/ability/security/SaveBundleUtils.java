package com.calnolor.wheat.ability.security;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Every getter catches exceptions thrown while reading the Bundle, for example when unparcelling
 * fails, and returns a fallback instead. A null bundle or key returns the same fallback without
 * touching the Bundle. Deprecation warnings are suppressed because some untyped getters, such as
 * getParcelable and getSerializable, are deprecated on newer API levels.
 */
@SuppressWarnings("deprecation")
public final class SaveBundleUtils {

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code boolean}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        // For scalars, a null bundle or key, an exception, and a missing key (through Bundle's own
        // default) all yield defaultValue.
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code boolean}的数组.
     *
     * @param key 要获取值得key
     */
    public static boolean[] getBooleanArray(Bundle bundle, String key) {
        // For arrays, a null bundle or key, or an exception, yields an empty array. A missing key
        // still returns what Bundle returns, which is null, so callers must check for both.
        if (null == bundle || null == key) {
            return new boolean[0];
        }
        try {
            return bundle.getBooleanArray(key);
        } catch (Exception e) {
            return new boolean[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@link Bundle}.
     *
     * @param key 要获取值得key
     */
    public static Bundle getBundle(Bundle bundle, String key) {
        // Object getters return null in every failure case, so failures look the same as a missing
        // key.
        if (null == bundle || null == key) {
            return null;
        }
        try {
            return bundle.getBundle(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code byte}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static byte getByte(Bundle bundle, String key, byte defaultValue) {
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            return bundle.getByte(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code byte}的数组.
     *
     * @param key 要获取值得key
     */
    public static byte[] getByteArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new byte[0];
        }
        try {
            // Same contract as getBooleanArray: an empty array on failure, null for a missing key.
            return bundle.getByteArray(key);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code char}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static char getChar(Bundle bundle, String key, char defaultValue) {
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            return bundle.getChar(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code char}的数组.
     *
     * @param key 要获取值得key
     */
    public static char[] getCharArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new char[0];
        }
        try {
            // Same contract as getBooleanArray.
            return bundle.getCharArray(key);
        } catch (Exception e) {
            return new char[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@link CharSequence}.
     *
     * @param key 要获取值得key
     */
    public static CharSequence getCharSequence(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return null;
        }
        try {
            return bundle.getCharSequence(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code char sequences}的数组.
     *
     * @param key 要获取值得key
     */
    public static CharSequence[] getCharSequenceArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new CharSequence[0];
        }
        try {
            // Same contract as getBooleanArray: a new empty CharSequence array on failure.
            return bundle.getCharSequenceArray(key);
        } catch (Exception e) {
            return new CharSequence[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code double}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static double getDouble(Bundle bundle, String key, double defaultValue) {
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            return bundle.getDouble(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code double}的数组.
     *
     * @param key 要获取值得key
     */
    public static double[] getDoubleArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new double[0];
        }
        try {
            return bundle.getDoubleArray(key);
        } catch (Exception e) {
            return new double[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code float}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static float getFloat(Bundle bundle, String key, float defaultValue) {
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            return bundle.getFloat(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code float}的数组.
     *
     * @param key 要获取值得key
     */
    public static float[] getFloatArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new float[0];
        }
        try {
            return bundle.getFloatArray(key);
        } catch (Exception e) {
            return new float[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code int}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static int getInt(Bundle bundle, String key, int defaultValue) {
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            return bundle.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code int}的数组.
     *
     * @param key 要获取值得key
     */
    public static int[] getIntArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new int[0];
        }
        try {
            // Same contract as getBooleanArray.
            return bundle.getIntArray(key);
        } catch (Exception e) {
            return new int[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code long}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static long getLong(Bundle bundle, String key, long defaultValue) {
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            return bundle.getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code long}的数组.
     *
     * @param key 要获取值得key
     */
    public static long[] getLongArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new long[0];
        }
        try {
            return bundle.getLongArray(key);
        } catch (Exception e) {
            return new long[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@link android.os.Parcelable}.
     *
     * @param key 要获取值得key
     */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return null;
        }
        try {
            // The type parameter is unchecked. A stored Parcelable of another class fails with
            // ClassCastException at the caller's assignment, outside this try block.
            return bundle.getParcelable(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@link android.os.Parcelable}的数组.
     *
     * @param key 要获取值得key
     */
    public static Parcelable[] getParcelableArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new Parcelable[0];
        }
        try {
            // The result is typed Parcelable[] and is not converted to an array of any subclass.
            return bundle.getParcelableArray(key);
        } catch (Exception e) {
            return new Parcelable[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@link Serializable}.
     *
     * @param key 要获取值得key
     */
    public static Serializable getSerializable(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return null;
        }
        try {
            // Returns null when the key is missing, when the value fails to deserialize, or when
            // bundle or key is null.
            return bundle.getSerializable(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code short}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static short getShort(Bundle bundle, String key, short defaultValue) {
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            return bundle.getShort(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@code short}的数组.
     *
     * @param key 要获取值得key
     */
    public static short[] getShortArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new short[0];
        }
        try {
            return bundle.getShortArray(key);
        } catch (Exception e) {
            return new short[0];
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@link String}.
     *
     * @param key          要获取值得key
     * @param defaultValue 当获取发生异常时的默认值
     */
    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (null == bundle || null == key) {
            return defaultValue;
        }
        try {
            // Bundle's getString with a default also returns defaultValue when the key is present
            // but maps to null.
            return bundle.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从给定的{@link Bundle} 中获取一个 {@link String}的数组.
     *
     * @param key 要获取值得key
     */
    public static String[] getStringArray(Bundle bundle, String key) {
        if (null == bundle || null == key) {
            return new String[0];
        }
        try {
            return bundle.getStringArray(key);
        } catch (Exception e) {
            return new String[0];
        }
    }
}
