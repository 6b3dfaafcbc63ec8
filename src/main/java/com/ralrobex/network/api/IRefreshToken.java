/*
 * Retrofit declaration of the POST that sends the current token in the RMRB-X-TOKEN header, along
 * with a request body, and gets a TokenBean wrapped in BaseResponse; it returns a Call, so the
 * caller chooses how to execute it.
 */
package com.ralrobex.network.api;

import com.ralrobex.network.bean.TokenBean;
import com.ralrobex.network.response.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Synchronous token refresh, used by TokenInterceptor.
 */
public interface IRefreshToken {

    @POST("api/rmrb-user-center/auth/en/c/refreshToken")
    Call<BaseResponse<TokenBean>> getJwtToken(@Header("RMRB-X-TOKEN") String token, @Body RequestBody body);
}
