/*
 * Builds a RouteTemplate from one JSON route config. parseRoute requires a component object, which
 * parseComponent turns into a Component with a type index and a destination. It optionally reads
 * param_rules into a map keyed by name, and reads check_all. A missing required field raises
 * RouteConfigNotParsedException, while a wrongly typed value surfaces as a JSONException from
 * org.json.
 */
package com.calnolor.wheat.ability.router.utils;

import com.calnolor.wheat.ability.router.exception.RouteConfigNotParsedException;
import com.calnolor.wheat.ability.router.models.Component;
import com.calnolor.wheat.ability.router.models.ParamRuler;
import com.calnolor.wheat.ability.router.models.RouteTemplate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由解析相关的工具类方法
 */
public class RouteParser {


    /**
     * 解析Component对象
     *
     * @throws RouteConfigNotParsedException 解析错误
     */
    private static Component parseComponent(JSONObject object)
            throws JSONException, RouteConfigNotParsedException {

        Component component = new Component();
        if (object.has("type")) {
            Component.Type[] types = Component.Type.values();
            int type = object.getInt("type");
            // type is an index into Component.Type.values(); with three enum constants, 0 to 2 are
            // accepted and 3 throws with the range [0, 2] in the message.
            if (type >= 0 && type < types.length) {
                component.setType(Component.Type.values()[object.getInt("type")]);
            } else {
                throw new RouteConfigNotParsedException(
                        "Invalid component type value of "
                        + type + " is out of range [0, "
                        + (types.length - 1) + "]");
            }
        } else {
            throw new RouteConfigNotParsedException("Lack of field component type");
        }
        if (object.has("destination")) {
            component.setDestination(object.getString("destination"));
        } else {
            throw new RouteConfigNotParsedException("Lack of field component destination");
        }
        return component;
    }

    /**
     * 解析ParamRuler
     */
    private static Map parseParamRulers(JSONArray paramRulers) throws JSONException {
        // An absent or empty rules array yields null, which ParamValidateInterceptor treats as no
        // rules.
        if (null == paramRulers || paramRulers.length() == 0) {
            return null;
        }
        Map<String, ParamRuler> paramRulerMap = new HashMap<>(paramRulers.length());
        for (int i = 0; i < paramRulers.length(); i++) {
            JSONObject object = paramRulers.getJSONObject(i);
            // getString throws JSONException if an entry lacks name or rule.
            ParamRuler paramRuler = new ParamRuler(
                    object.getString("name"),
                    object.getString("rule"));
            // Rules with the same name overwrite each other, so the last one in the array wins.
            paramRulerMap.put(paramRuler.getName(), paramRuler);
        }

        return paramRulerMap;
    }

    /**
     * 解析路由配置json
     *
     */
    public static RouteTemplate parseRoute(final JSONObject json)
            throws JSONException, RouteConfigNotParsedException {
        RouteTemplate template = new RouteTemplate();

        if (json.has("component")) {
            template.setComponent(parseComponent(json.getJSONObject("component")));
        } else {
            throw new RouteConfigNotParsedException("The required property of component is null");
        }

        // param_rules and check_all are optional; without check_all the template keeps false, so
        // validation stops at the first regex mismatch.
        if (json.has("param_rules")) {
            template.setParamRulers(parseParamRulers(json.getJSONArray("param_rules")));
        }

        if (json.has("check_all")) {
            template.setCheckAll(json.getBoolean("check_all"));
        }

        return template;
    }
}
