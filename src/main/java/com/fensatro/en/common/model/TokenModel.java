/*
 * Parses a token response and retries requests that failed because a token expired. retryToken
 * checks a response status: 105 fetches a new token id through TokenRequest and stores it in
 * TokenInfo and SPUtil, and 106 fetches a new access token through AccessTokenRequest and hands it
 * to UserInfo.refreshAccessToken. Either path then calls the caller's ReCall. The static time
 * counter is shared by all callers and limits refetches to three until a response with another
 * status resets it.
 */
package com.fensatro.en.common.model;

import android.text.TextUtils;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.common.info.TokenInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.request.AccessTokenRequest;
import com.fensatro.en.common.request.TokenRequest;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

public class TokenModel extends Response {

    /**
     * Payload of a token response; only tokenId is read here.
     */
    public DataBean data;

    /**
     * One count shared by all callers. It is incremented before each refetch, and when it passes 3
     * the call returns: three refetches run, and a fourth 105 or 106 returns without calling
     * reCall. Only a call with another status resets it to 0; a successful refetch does not.
     */
    static int time;

    /**
     * Supplied by the caller to send its original request again after a refetch succeeds or fails.
     */
    public interface ReCall {

        void reRequest();
    }

    public class DataBean {

        private String tokenId;

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }
    }


    /**
     * Non-success refetch results come back here. A 105 or 106 repeats until the counter limit,
     * while any other status resets the counter and ends without calling reCall.
     */
    public static void retryToken(Response response, final ReCall reCall) {
        if (response.status == 105) {
            time++;
            if (time > 3) {
                return;
            }

            new TokenRequest().listen(new Callback() {
                @Override
                public void onResponse(Response response) {
                    if (response.status != 0 && response.status != 200) {
                        retryToken(response, reCall);
                    } else {
                        TokenModel model = (TokenModel) response;
                        TokenInfo.getInstance().setRmrbTokenId(model.data.getTokenId());
                        SPUtil.put(SpKeyConst.rmrb_token_id, model.data.getTokenId());
                        // Saved in seconds, not milliseconds.
                        SPUtil.put(SpKeyConst.rmrb_last_token_time, System.currentTimeMillis() / 1000);

                        if (reCall != null) {
                            reCall.reRequest();
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // A network failure still calls reRequest, which runs with the token
                    // unchanged.
                    if (reCall != null) {
                        reCall.reRequest();
                    }
                }
            });
        } else if (response.status == 106) {
            time++;
            if (time > 3) {
                return;
            }

            new AccessTokenRequest().listen(new Callback() {
                @Override
                public void onResponse(Response response) {
                    if (response.status != 0 && response.status != 200) {
                        retryToken(response, reCall);
                    } else {

                        AccessTokenModel accessTokenModel = (AccessTokenModel) response;
                        // Only a non-empty token is saved, but reRequest runs either way.
                        if (accessTokenModel != null && accessTokenModel.dataBean != null
                                && !TextUtils.isEmpty(accessTokenModel.dataBean.getAccessToken())) {
                            UserInfo.getInstance().refreshAccessToken(accessTokenModel.dataBean.getAccessToken());
                        }

                        if (reCall != null) {
                            reCall.reRequest();
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (reCall != null) {
                        reCall.reRequest();
                    }
                }
            });
        } else {
            time = 0;
        }
    }


}
