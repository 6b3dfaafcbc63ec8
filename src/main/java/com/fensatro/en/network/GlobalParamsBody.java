/*
 * Builds the JSON body of the shared list parameters. create() copies the current device id, user
 * id and interface code into a map, and requestBody() turns that map into a UTF-8 JSON body for a
 * Retrofit @Body argument.
 */
package com.fensatro.en.network;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON body holding the parameters every list request carries: deviceId, userId, appVersion and
 * minitorFlag.
 */
public class GlobalParamsBody {

    private final HashMap<String, Object> params = new HashMap<>();

    /**
     * Reads the singletons only once, at creation, so a body made before a login keeps the old
     * userId; call create() again once the user changes.
     */
    private GlobalParamsBody() {
        params.put("deviceId", AppInfo.getInstance().getDeviceId());
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("appVersion", AppInfo.getInstance().getInterfaceCode());
        params.put("minitorFlag", 0);
    }

    public static GlobalParamsBody create() {
        return new GlobalParamsBody();
    }

    public RequestBody requestBody() {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
    }
}
