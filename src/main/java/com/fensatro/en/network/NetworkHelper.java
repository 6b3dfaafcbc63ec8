package com.fensatro.en.network;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Request-body helpers for RetrofitManager.
 */
public class NetworkHelper {

    /** The entries as one flat JSON object, e.g. {"contentId":"42"}. */
    public static String getParamsStr(Map<String, String> params) {
        return new Gson().toJson(params);
    }
}
