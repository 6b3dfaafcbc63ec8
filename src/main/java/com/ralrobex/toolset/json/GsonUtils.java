/*
 * Wraps one shared Gson instance behind static helpers that turn JSON text, trees and readers into
 * objects, and write objects back as JSON. Every method gets the same Gson from the nested holder.
 * So whatever the factory configures applies to every call, and the instance is created only on
 * first use.
 */
package com.ralrobex.toolset.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class GsonUtils {

    public static <T> T fromJson(String jsonValue, Class<T> classType)
            throws JsonSyntaxException {
        return GsonHolder.getGson().fromJson(jsonValue, classType);
    }


    /**
     * Returns an empty list for null or empty text without calling Gson. Otherwise it parses in
     * two passes: first into raw JsonObject elements, then binding each one to clazz, so every
     * array element must be a JSON object. For example, "[{\"id\":1},{\"id\":2}]" yields a
     * two-element list of clazz.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }

        Type listType = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        List<JsonObject> jsonObjects = GsonHolder.getGson().fromJson(json, listType);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(GsonHolder.getGson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    /**
     * The result is the fixed-size view from Arrays.asList over the parsed array, so add or remove
     * calls on it throw UnsupportedOperationException.
     */
    public static <T> java.util.List<T> jsonToList(String json, Class<T[]> clazz) {
        return Arrays.asList(GsonHolder.getGson().fromJson(json, clazz));
    }

    public static <T> Map<String, T> jsonToMap(String json) {
        Gson gson;
        gson = GsonHolder.getGson();
        return gson.fromJson(json, new TypeToken<Map<String, T>>() {
        }.getType());
    }

    public static String objectToJson(Object src) {
        Gson gson = GsonHolder.getGson();
        return gson.toJson(src);
    }

    public static void toJson(final Object src, final Type typeOfSrc, final JsonWriter writer) {
        Gson gson = GsonHolder.getGson();
        gson.toJson(src, typeOfSrc, writer);
    }

    public static <T> T fromJson(final JsonElement json, final Class<T> classOfT)
            throws JsonSyntaxException {
        Gson gson = GsonHolder.getGson();
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(final String json, final Type typeOfT) {
        Gson gson = GsonHolder.getGson();
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader jsonReader, final Type typeOfT) {
        Gson gson = GsonHolder.getGson();
        return gson.fromJson(jsonReader, typeOfT);
    }

    /**
     * Lazy holder: the Gson field is set when getGson first touches this class, and the JVM's
     * class-initialization rules make that one-time setup thread-safe.
     */
    private static abstract class GsonHolder {
        private static final Gson gson = GsonFactory.getSingletonGson();

        static Gson getGson() {
            return gson;
        }
    }
}
