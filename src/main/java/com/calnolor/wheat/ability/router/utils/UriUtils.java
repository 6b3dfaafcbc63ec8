package com.calnolor.wheat.ability.router.utils;

import android.net.Uri;

import com.calnolor.wheat.ability.tools.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriUtils {

    /**
     * Get parameters from a {@link Uri} object.
     *
     * @param uri {@link Uri} object to retrieve parameters from.
     * @return Null if there were no parameters.
     */
    public static Map<String, Object> getParameters(Uri uri) {
        // Gives null for a null URI and for a URI without query parameters, never an empty map.
        if (uri == null) {
            Logger.w(UriUtils.class.getSimpleName(), "getParameters, uri is null");
            return null;
        }
        Set<String> parameterNames = uri.getQueryParameterNames();
        if (parameterNames == null || parameterNames.isEmpty()) {
            Logger.i(UriUtils.class.getSimpleName(), "parameterNames or parameterNames is isEmpty");
            return null;
        }
        final Map<String, Object> parameters = new HashMap<>(parameterNames.size());
        // getQueryParameter returns the first decoded value, so "?a=1&a=2" maps a to "1".
        for (String name : parameterNames) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        return parameters;
    }
}
