/*
 * Null-tolerant helpers over fastjson for reading arrays and objects out of parsed JSON, parsing
 * strings, and binding JSON to typed objects or lists. Lookups return null instead of throwing
 * when the container is null, a key is missing or an index is past the end. Some of these cases
 * also log a warning under the JsonParseUtil tag, so callers must null-check every result.
 */
package com.ralrobex.toolset.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class JsonParseUtil {

    /**
     * Returns null in two separate cases, a null object or an absent key, and only the absent key
     * is logged.
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String strKey)
            throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        if (!jsonObject.containsKey(strKey)) {
            Logger.t("JsonParseUtil").w("getJSONArray no this key");
            return null;
        } else {
            return jsonObject.getJSONArray(strKey);
        }
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String strKey)
            throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        if (!jsonObject.containsKey(strKey)) {
            Logger.t("JsonParseUtil").w("getJSONArray no this key");
            return null;
        } else {
            return jsonObject.getJSONObject(strKey);
        }
    }


    /**
     * Gives an empty string both for null input and for any exception during serialization, so
     * callers cannot tell the two apart from the result.
     */
    public static String objectToJsonForFastJson(Object src) {
        if (src == null) {
            return "";
        }
        String result = "";
        try {
            result = JSON.toJSONString(src);
        } catch (Exception e) {
            // NOP
        }
        return result;
    }

    public static JSONArray parseJsonArray(String jsonStr) throws JSONException {

        if (StringUtils.isEmpty(jsonStr)) {
            Logger.t("JsonParseUtil").w("parseJsonArray jsonStr is null");
            return null;
        }
        return JSON.parseArray(jsonStr);
    }

    public static JSONObject parseJsonObject(String jsonStr) throws JSONException {
        return JSON.parseObject(jsonStr);
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return JSON.toJavaObject(json, clazz);
    }


    /**
     * Binds elements by serializing the array back to text and reparsing it with the element
     * class, rather than converting in place.
     */
    public static <T> List<T> toListObj(JSONArray jsonArray, Class<T> clazz) {
        if (jsonArray == null) {
            return null;
        }
        return JSON.parseArray(jsonArray.toJSONString(), clazz);
    }

    public static <T> List<T> toListObj(String jsonStr, Class<T> clazz) {
        JSONArray jsonArray = parseJsonArray(jsonStr);
        if (jsonArray == null) {
            return null;
        }
        return JSON.parseArray(jsonArray.toJSONString(), clazz);
    }

    /**
     * Returns null when index is at or beyond the size. For example, with three elements, index 3
     * gives null while index 2 returns the last object.
     */
    public static JSONObject getJSONObject(JSONArray jsonArray, int index) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        if (jsonArray.size() <= index) {
            return null;
        }
        return jsonArray.getJSONObject(index);
    }
}
