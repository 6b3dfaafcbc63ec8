/*
 * Builds the token request, posting the JSON form of a new GetTokenBean to the oauth/token path
 * under APP_BASE_URL.
 */
package com.fensatro.en.common.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.common.model.TokenModel;
import com.fensatro.en.common.token.GetTokenBean;
import com.fensatro.en.network.request.BaseRequest;

public class TokenRequest extends BaseRequest {
  /**
   * An instance field, so it is worked out again for each request object.
   */
  String URL = APP_BASE_URL + "oauth/token";
  @Override protected String url() {
    return URL;
  }

  public void listen(Callback callback) {
    setListener(callback);
    inFlight(TokenModel.class);
  }

  @Override protected String jsonParams() {
    Gson gson = new Gson();
    // Built with no arguments, so the body holds only what GetTokenBean's own constructor or
    // defaults put in it.
    GetTokenBean bean = new GetTokenBean();
    return gson.toJson(bean);
  }
}
