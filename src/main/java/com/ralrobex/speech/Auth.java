package com.ralrobex.speech;

import com.alibaba.fastjson.JSONObject;
import com.calnolor.wheat.ability.tools.AppContext;

/**
 * Credentials for the speech service.
 */
class Auth {

    /**
     * Init parameters that authenticate with the access token the app's back end issued. The app
     * key of the speech project comes from the string resource speech_app_key.
     */
    static JSONObject getNetAliYunTicket(String accessToken) {
        JSONObject object = new JSONObject();
        object.put("app_key", AppContext.getContext().getString(R.string.speech_app_key));
        object.put("token", accessToken);
        return object;
    }
}
