/*
 * Turns an event's annotated String getters into header, form, query and JSON-body values, then
 * copies them onto OkHttp builders or a URL string. buildParams runs first and fills a
 * RequestParams. The other helpers each take one of its raw maps, treat its entries as String
 * pairs, and drop entries whose value is null.
 */
package com.calnolor.wheat.ability.component.http;

import com.calnolor.wheat.ability.router.utils.UrlUtil;
import com.calnolor.wheat.ability.tools.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

abstract class HttpParamHelper {

    /**
     * Reads only public methods, including inherited ones from getMethods, that carry HttpParam,
     * start with "get", take no arguments and return String. The try wraps the whole loop, so a
     * reflection failure is logged and ends the scan; whatever was gathered before it is still
     * returned.
     */
    static RequestParams buildParams(HttpRequestBaseEvent baseEvent) {
        RequestParams requestParams = new RequestParams();
        try {
            Class<? extends HttpRequestBaseEvent> baseEventClass = baseEvent.getClass();
            Method[] methods = baseEventClass.getMethods();
            for (Method method : methods) {
                if (method.isAnnotationPresent(HttpParam.class) && method.getName().startsWith("get") && method.getParameterTypes().length == 0 && method.getReturnType() == String.class) {
                    HttpParam annotation = method.getAnnotation(HttpParam.class);
                    if (null != annotation) {
                        String paramName = annotation.paramName();
                        ParamPlace paramPlace = annotation.paramPlace();
                        // A null return is stored as is; the add and append helpers skip it later.
                        String paramValue = (String) method.invoke(baseEvent);

                        switch (paramPlace) {
                            case HEADER:
                                requestParams.getHeaders().put(paramName, paramValue);
                                break;
                            case BODY:
                                requestParams.getFormParams().put(paramName, paramValue);
                                break;
                            // Each BODY_JSON getter overwrites the last one, and getMethods gives
                            // no fixed order, so with several such getters which one wins is not
                            // defined.
                            case BODY_JSON:
                                requestParams.setBodyJson(paramValue);
                                break;
                            default:
                                // Any place other than HEADER, BODY or BODY_JSON ends up in the
                                // query string.
                                requestParams.getQueryParams().put(paramName, paramValue);
                                break;
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            Logger.e("HttpParamHelper", e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.e("HttpParamHelper", e.getMessage());
        }
        return requestParams;
    }

    static void addFormParams(FormBody.Builder formBuilder, HashMap formParams) {
        Set<Map.Entry<String, String>> entrySet = formParams.entrySet();
        for (Map.Entry<String, String> param : entrySet) {

            // HashMap allows null keys and values; such entries are skipped so the form builder
            // never receives them.
            if (param.getKey() != null && param.getValue() != null) {

                formBuilder.add(param.getKey(), param.getValue());
            }
        }
    }

    static void addHeaders(Request.Builder builder, HashMap headers) {
        Set<Map.Entry<String, String>> entrySet = headers.entrySet();
        for (Map.Entry<String, String> param : entrySet) {
            if (param.getKey() != null && param.getValue() != null) {

                builder.addHeader(param.getKey(), param.getValue());
            }

        }
    }

    /**
     * Keys are appended unencoded, values pass through UrlUtil.getUrlEncode, and pairs follow
     * HashMap order. Example: url "/list" with {a: v, b: null} gives "/list?a=" plus the encoded
     * v. If every value is null, the result is the url followed by a bare "?".
     */
    static String appendQueryParams(String url, HashMap queryParams) {
        boolean firstParam = true;
        StringBuilder stringBuilder = new StringBuilder(url + "?");
        Set<Map.Entry<String, String>> entrySet = queryParams.entrySet();
        for (Map.Entry<String, String> param : entrySet) {
            if (param.getValue() == null) continue;
            // The flag keeps "&" between pairs only, never directly after the "?".
            if (firstParam) {
                firstParam = false;
                stringBuilder.append(param.getKey());
                stringBuilder.append("=");
                stringBuilder.append(UrlUtil.getUrlEncode(param.getValue()));
            } else {
                stringBuilder.append("&");
                stringBuilder.append(param.getKey());
                stringBuilder.append("=");
                stringBuilder.append(UrlUtil.getUrlEncode(param.getValue()));
            }
        }
        return stringBuilder.toString();
    }
}
