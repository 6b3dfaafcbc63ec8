/*
 * Builds the user-login request: a fixed endpoint under APP_BASE_URL, and a JSON body that Gson
 * serializes from the login bean of the UserInfo singleton.
 */
package com.fensatro.en.common.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.model.AccessTokenModel;
import com.fensatro.en.me.bean.UserLoginRequestBean;
import com.fensatro.en.network.request.BaseRequest;

public class AccessTokenRequest extends BaseRequest {
  /**
   * Static, so every instance shares one URL, worked out once when the class loads.
   */
  static String URL = APP_BASE_URL + "api/1.0/userlogin";

  @Override protected String url() {
    return URL;
  }

  public void listen(Callback callback) {
    // The callback is set before inFlight starts the request.
    setListener(callback);
    inFlight(AccessTokenModel.class);
  }

  @Override protected String jsonParams() {
    Gson gson = new GsonBuilder().create();
    // The bean is taken from the UserInfo singleton each time the body is built, so it reflects
    // that state at call time.
    UserLoginRequestBean info = UserInfo.getInstance().createLoginBean();
    return gson.toJson(info);
  }
}
