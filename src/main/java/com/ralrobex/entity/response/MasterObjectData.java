/*
 * An insertion-ordered String-to-Object map built from a JSON object string. Its typed getters
 * turn missing or unparsable values into defaults (false, 0, "" or null) instead of throwing.
 * changeJsonStringToMap parses the text with fastjson and copies each top-level key, so nested
 * values stay as the parsed objects. getObject(key, clazz) converts a nested map by serialising it
 * back to JSON and reading it into the target class through JsonUtils.
 */
package com.ralrobex.entity.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.Logger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MasterObjectData extends LinkedHashMap<String, Object> implements Serializable {
    private static final String TAG = "MasterObjectData";


    public MasterObjectData() {
    }

    /**
     * Never returns null. If parsing throws JSONException or yields null, the result is an empty
     * map and the error is logged.
     */
    public static MasterObjectData changeJsonStringToMap(String jsonObject) {

        MasterObjectData objectData = new MasterObjectData();
        JSONObject tmpObject = null;
        try {
            tmpObject = JSON.parseObject(jsonObject);
        } catch (JSONException ee) {
            Logger.e(TAG, " changeJsonToMap 1 ee:" + ee.getMessage());
        }
            if (tmpObject == null) {
                return objectData;
            }
        Iterator<String> it = tmpObject.keySet().iterator();
        // An empty JSON object gives the same empty map the loop would, with a debug log in
        // addition.
        if (!it.hasNext()){
            Logger.d(TAG, " changeJsonToMap ee: !it.hasNext");
            return objectData;
        }
            try {
                Object object;
                while (it.hasNext()) {
                    String name = it.next();
                    object = tmpObject.get(name);
                    objectData.put(name, object);
                }
            } catch (JSONException ee) {
                Logger.e(TAG, " changeJsonToMap 2 ee:" + ee.getMessage());
            }

        return objectData;
    }

    /**
     * A shallow copy: the new map is another MasterObjectData with the same key order, but its
     * values are the same object references. Changing a nested object through the copy also
     * changes it in the original.
     */
    @Override
    public Object clone() {
        LinkedHashMap<String, Object> copiedObject = new MasterObjectData();
        for (String key : this.keySet()) {
            copiedObject.put(key, this.get(key));
        }
        return copiedObject;
    }

    /**
     * Only the String "0" and the String "1" hit the shortcuts. Other values go through toString
     * and Boolean.parseBoolean, which is true only for "true" in any case. For example, an Integer
     * 1 becomes "1" and then parses to false, while "TRUE" gives true.
     */
    public boolean getBoolean(String key) {
        Object ret = this.get(key);
        if (ret == null) {
            return false;
        }

        try {
            if ("0".equals(ret)) {
                return false;
            } else if ("1".equals(ret)) {
                return true;
            } else {
                return Boolean.parseBoolean(ret.toString());
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Values are parsed from toString, so the Number 2 and the string "2.5" both work; text such
     * as "abc" leaves the result at 0.
     */
    public double getDouble(String key) {
        Object ret = this.get(key);
        if (ret == null) {
            return 0;
        }

        double ret1 = 0D;
        try {
            ret1 = Double.valueOf(ret.toString());
        } catch (Exception ee) {
        }

        return ret1;
    }

    public float getFloat(String key) {
        Object ret = this.get(key);
        if (ret == null) {
            return 0F;
        }

        try {
            return Float.valueOf(ret.toString());
        } catch (Exception e) {
            return 0F;
        }
    }

    /**
     * Parses through Double and then truncates toward zero, so "3.9" gives 3 and "-2.7" gives -2.
     * Double.intValue clamps out-of-range values, so "1e10" gives 2147483647. Unparsable text
     * gives 0.
     */
    public int getInt(String key) {
        Object result = this.get(key);
        if (result == null) {
            return 0;
        }

        try {
            Double d = Double.valueOf(result.toString());
            return d.intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The cast is unchecked: a wrong T does not fail here but at the caller's use of the result,
     * as a ClassCastException.
     */
    public <T> T getObject(String key) {
        Object ret = this.get(key);
        if (ret == null) {
            return null;

        } else {
            T t = (T) ret;
            return t;
        }
    }

    /**
     * Returns "" for a missing key or a null value, never null.
     */
    public String getString(String key) {
        String ret = "";
        Object result = this.get(key);
        if (result != null) {
            ret = result.toString();
        }
        return ret;
    }

    public <T> T getObject(String key, Class<T> clazz) {
        // The result is used as a Map, so a value stored under key that is not a Map, such as a
        // plain string, throws ClassCastException at this assignment.
        Map<String, Object> tmpMap = getObject(key);
        // A missing key, a null value or a null clazz all give null rather than an exception.
        if (tmpMap != null && clazz != null) {
            String json = JsonUtils.convertObjectToJson(tmpMap);
            return JsonUtils.convertJsonToObject(json, clazz);
        } else {
            return null;
        }
    }

    public void transform(Object object) {
    }
}
