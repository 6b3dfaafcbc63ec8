/*
 * Static helpers over private-mode SharedPreferences obtained from the application context. put
 * picks the typed editor method from the value's runtime class, removes the key for null, and
 * stores any other object as its toString text. get mirrors this on the default's class, so
 * callers must pass a default of the type that was stored.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.britenor.library.core.BaseApplication;

/**
 * SharedPreferences access by value type: get returns a value of the default's type, put stores
 * by the value's type. Without a file name the shared "share_data" file is used.
 */
public class SPUtil {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(String fileName) {
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static void put(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = sp(fileName).edit();
        // Only five types map to typed putters; a Double 1.5, for example, is stored as the string
        // "1.5".
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    public static Object get(String fileName, String key, Object defaultValue) {
        SharedPreferences sp = sp(fileName);
        if (defaultValue instanceof String) {
            // Reading a key stored under another type, such as get(key, 0) on a String, makes
            // SharedPreferences throw ClassCastException.
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // With a null or unlisted default, the raw stored object of any type is returned, or the
        // default when the key is absent.
        return sp.contains(key) ? sp.getAll().get(key) : defaultValue;
    }

    public static void remove(String key) {
        // This affects only the default file.
        sp(FILE_NAME).edit().remove(key).apply();
    }
}
