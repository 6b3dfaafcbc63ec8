/*
 * Static JSON helpers: Gson conversion between objects and strings, reads from org.json objects
 * that return a default or null instead of throwing, and a reflective copy from a JSONObject into
 * an object's setters. Each Gson call builds a new instance with default settings, except the
 * date-format overload, which sets its own pattern.
 */
package com.ralrobex.network.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：Json解析的工具类
 */
public class JsonUtils {

    private static final String TAG = JsonUtils.class.getSimpleName();
    private static final String SET_HEAD = "set";

    public static String objToJson(Object obj) {
        String jsonStr;
        Gson gson = createGson();
        jsonStr = gson.toJson(obj);
        return jsonStr;
    }

    /**
     * Any Throwable, such as a missing key, an unconvertible value or a null item, yields def
     * after printing the stack trace; getJsonInt works the same way.
     */
    public static String getJsonString(JSONObject item, String key, String def) {
        String val;
        try {
            val = item.getString(key);
        } catch (Throwable t) {
            t.printStackTrace();
            val = def;
        }
        return val;
    }

    public static int getJsonInt(JSONObject item, String key, int def) {
        int val;
        try {
            val = item.getInt(key);
        } catch (Throwable t) {
            t.printStackTrace();
            val = def;
        }
        return val;
    }


    /**
     * Returns null instead of throwing when the key is missing or not an array, so callers must
     * check for null; the object variant below does the same.
     */
    public static JSONArray getJsonArraySafty(JSONObject item, String key) {
        JSONArray value;
        try {
            value = item.getJSONArray(key);
        } catch (Throwable t) {
            t.printStackTrace();
            value = null;
        }
        return value;
    }


    public static JSONObject getJsonObjectSafty(JSONObject item, String key) {
        JSONObject value;
        try {
            value = item.getJSONObject(key);
        } catch (Throwable t) {
            t.printStackTrace();
            value = null;
        }
        return value;
    }

    public static <T> String objToJsonArray(List<T> objList) {
        String jsonStr;
        Gson gson = createGson();
        // T is erased at runtime, so Gson sees a list of Object and serializes each element by its
        // runtime class.
        TypeToken<List<T>> typeToken = new TypeToken<List<T>>() {
        };
        JsonElement jsonArray;
        jsonArray = gson.toJsonTree(objList, typeToken.getType());
        // A null list serializes to JsonNull, not an array, and so ends in
        // TypeNotPresentException.
        if (jsonArray.isJsonArray()) {
            jsonStr = jsonArray.getAsJsonArray().toString();
        } else {
            throw new TypeNotPresentException("JsonArray", null);
        }
        return jsonStr;
    }

    public static <T> T objFromJson(String jsonStr, Class<T> cls) {
        Object obj;
        Gson gson = createGson();
        obj = gson.fromJson(jsonStr, cls);
        // wrap maps a primitive class to its box so the cast succeeds: for objFromJson("5",
        // int.class) Gson yields Integer 5, which Integer.class can cast but int.class cannot.
        return Primitives.wrap(cls).cast(obj);
    }

    public static <T> T objFromJson(JSONObject jsonObject, Class<T> cls) {
        return objFromJson(jsonObject.toString(), cls);
    }

    public static Object objFromJson(String jsonStr, Type type) {
        Gson gson = createGson();
        return gson.fromJson(jsonStr, type);
    }

    public static Object objFromJson(JSONObject jsonObject, Type type) {
        return objFromJson(jsonObject.toString(), type);
    }


    public static <T> T objFromJson(String jsonStr, Class<T> cls, String dateFormat) {
        Object obj;
        // The pattern governs how Date fields are parsed.
        Gson gson = new GsonBuilder().setDateFormat(dateFormat).create();
        obj = gson.fromJson(jsonStr, cls);
        return Primitives.wrap(cls).cast(obj);
    }


    private static String firstUpperCase(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static Gson createGson() {
        return new GsonBuilder().create();
    }

    /**
     * For each field declared directly on obj's class, reads the key equal to the field name with
     * its first letter upper-cased and passes the value to the setter taking the field's type,
     * e.g. field title reads "Title" and calls setTitle.
     */
    public static void attributeCopy(JSONObject jsonObject, Object obj) {
        Class<?> cls = obj.getClass();

        Field[] fd = cls.getDeclaredFields();
        if (fd != null) {
            for (Field filed : fd) {
                String attrName = firstUpperCase(filed.getName());
                Object value = jsonObject.opt(attrName);
                // Missing keys are skipped; a missing setter or a value it cannot accept fails
                // inside the try, is printed, and leaves only that field unchanged.
                if (value != null) {
                    try {
                        Method setMethod = cls.getDeclaredMethod(SET_HEAD + attrName, filed.getType());
                        setMethod.invoke(obj, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
