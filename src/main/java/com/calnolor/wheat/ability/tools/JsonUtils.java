/*
 * Wraps fastjson parsing and serialising, and walks dotted paths into a JSON document to pull out
 * an object or a typed list. resolveTargetPath does the path walking and throws JSONException on
 * any broken step. getJsonObjectFromTargetPath and getJsonObjectListFromTargetPath then convert
 * the node it finds. The other helpers split into two groups: some turn bad input into null or ""
 * after logging, while the convertJsonTo… and convertJsonArrayToObjList family let fastjson's
 * exceptions reach the caller.
 */
package com.calnolor.wheat.ability.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {

    /**
     * Resolves a dotted path one segment at a time from the root object. For "data.items[1].info",
     * it steps to object "data", then element 1 of array "items", then object "info". A segment
     * "name[]" yields the array itself. Because every later segment casts the current node to
     * JSONObject, a "[]" segment only works as the last segment.
     */
    private static JSON resolveTargetPath(String json, String targetPath) throws JSONException {
        // resolve json string
        if (StringUtils.isEmpty(json)) {
            Logger.d("JsonUtils", "getJsonFromTargetPath, json is null");
            throw new JSONException("getJsonFromTargetPath, json is null");
        }

        if (StringUtils.isEmpty(targetPath)) {
            Logger.d("JsonUtils", "getJsonFromTargetPath, targetPath is null");
            throw new JSONException("getJsonFromTargetPath, targetPath is null");
        }

        // Splitting on a literal dot means keys containing dots cannot be addressed.
        String[] paths = targetPath.split("\\.");
        JSON targetJson = JSON.parseObject(json);

        // Group 1 is the key and group 2 the optional digits inside the brackets. Since find is
        // used, the pattern may match anywhere within a segment.
        String regex = "(\\w+)\\[(\\d*)]";
        Pattern p = Pattern.compile(regex);

        for (String path : paths) {
            Matcher matcher = p.matcher(path);
            if (matcher.find()) {
                if (StringUtils.isNotEmpty(matcher.group(2))) {
                    // 有索引
                    JSONObject tmpObj = CastUtils.cast(targetJson, JSONObject.class);
                    if (tmpObj == null) {
                        Logger.d("JsonUtils", "getJsonFromTargetPath, tmpObj is null, matcher has index");
                        throw new JSONException("getJsonFromTargetPath, tmpObj is null, matcher has index");
                    }

                    JSONArray tmpArray = tmpObj.getJSONArray(matcher.group(1));
                    if (ArrayUtils.isEmpty(tmpArray)) {
                        Logger.d("JsonUtils", "getJsonFromTargetPath, tmpArray is null, matcher has index");
                        throw new JSONException("getJsonFromTargetPath, tmpArray is null, matcher has index");
                    }

                    // Group 2 holds only digits here, so the index cannot be negative and only the
                    // upper bound needs checking. The fallback 0 is passed to MathUtils.parseInt.
                    int index = MathUtils.parseInt(matcher.group(2), 0);
                    if (index >= tmpArray.size()) {
                        Logger.d("JsonUtils", "getJsonFromTargetPath, matcher has index, index out of bounds");
                        throw new JSONException("getJsonFromTargetPath, matcher has index, index out of bounds");
                    }

                    // The element is taken as an object, so indexing into an array of plain values
                    // does not yield a usable JSONObject.
                    targetJson = tmpArray.getJSONObject(index);
                } else {
                    // 没有索引
                    JSONObject tmpObj = CastUtils.cast(targetJson, JSONObject.class);
                    if (tmpObj == null) {
                        Logger.d("JsonUtils", "getJsonFromTargetPath, tmpObj is null, matcher with no index");
                        throw new JSONException("getJsonFromTargetPath, tmpObj is null, matcher with no index");
                    }

                    targetJson = tmpObj.getJSONArray(matcher.group(1));
                }
            } else {
                JSONObject tmpObj = CastUtils.cast(targetJson, JSONObject.class);
                if (tmpObj == null) {
                    Logger.d("JsonUtils", "getJsonFromTargetPath, tmpObj is null, matcher not find");
                    throw new JSONException("getJsonFromTargetPath, tmpObj is null, matcher not find");
                }

                // A missing key gives null here. A later segment then throws on the null cast, and
                // a final segment leaves the null for the caller to reject.
                targetJson = tmpObj.getJSONObject(path);
            }
        }

        // The result is a JSONObject or, after a "name[]" segment, a JSONArray.
        return targetJson;
    }

    // ---------------------------------------------- public methods ------------------------------------------------ //
    public static JSONArray convertJsonArray(String json)  throws JSONException {
        if(StringUtils.isEmpty(json)) {
            Logger.w("JsonUtils", "convertJsonArray json is null");
            // Empty input returns null instead of reaching fastjson; malformed text still throws
            // from parseArray.
            return null;
        }

        return JSON.parseArray(json);
    }

    public static <T> T convertJsonToObject(String json, Class<T> clazz) {
        try {
            // Any parse or mapping failure is logged and turned into null, so null cannot be told
            // apart from a JSON "null" document.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("JsonUtils", "ex:" + e.getMessage());
        }
        return null;
    }

    public static String convertObjectToJson(Object obj){
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            e.printStackTrace();
            // Serialisation failure yields an empty string, not null.
            return "";
        }
    }

    public static JSONArray getJsonArray(JSONObject json, String key) throws JSONException {
        if (null == json) {
            return null;
        }

        // An absent key returns null with a warning. A present key whose value is not an array is
        // left to fastjson's getJSONArray.
        if (!json.containsKey(key)) {
            Logger.w("JsonUtils", "getJsonArray no this key");
            return null;
        }

        return json.getJSONArray(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) throws JSONException {
        if (null == json) {
            return null;
        }

        if (!json.containsKey(key)) {
            Logger.w("JsonUtils", "getJsonObject no this key");
            return null;
        }

        return json.getJSONObject(key);
    }

    public static Object getJsonObjectFromTargetPath(String json, String targetPath, Class clazz) throws JSONException {
        JSON targetJson = resolveTargetPath(json, targetPath);

        // A null node arises when the final path segment names a missing key; it is rejected here
        // rather than converted.
        if (targetJson == null) {
            Logger.d("JsonUtils", "getJsonObjectFromTargetPath, targetJson is null");
            throw new JSONException("getJsonObjectFromTargetPath, targetJson is null");
        }

        return JSON.toJavaObject(targetJson, clazz);
    }

    public static List getJsonObjectListFromTargetPath(String json, String targetPath, Class clazz) throws JSONException {
        // The path must end on an array, typically with a "name[]" segment. The array is
        // serialised back to text so that parseArray can map each element onto clazz.
        JSONArray targetJsonArray = CastUtils.cast(resolveTargetPath(json, targetPath), JSONArray.class);

        if (ArrayUtils.isEmpty(targetJsonArray)) {
            Logger.d("JsonUtils", "getJsonObjectListFromTargetPath, targetJsonArray is empty");
            throw new JSONException("getJsonObjectListFromTargetPath, targetJsonArray is empty");
        }

        return JSON.parseArray(targetJsonArray.toJSONString(), clazz);
    }

    public static JSONObject getJsonObject (JSONArray jsonArray, int position) throws JSONException{
        if (jsonArray == null) {
            return null;
        }

        // A position at or past the end returns null instead of throwing.
        if (jsonArray.size() <= position) {
            return null;
        }

        return jsonArray.getJSONObject(position);
    }


    public static <T> List<T> convertJsonArrayToObjList(String json, Class<T> clazz) throws Exception {
        return JSON.parseArray(json, clazz);
    }

    public static JSONObject convertJsonToJsonObject(String jsonString) throws Exception {
        return JSON.parseObject(jsonString);
    }

    public static List<Map<String, Object>> convertJsonToObjectMapList(String jsonString) throws Exception {
        // The anonymous TypeReference subclass keeps the full generic type List<Map<String,
        // Object>> at runtime, so each element becomes a map.
        return JSON.parseObject(jsonString, new TypeReference<List<Map<String, Object>>>(){});
    }

}
