package com.fensatro.en.common.token;

import com.fensatro.en.common.BaseRmrbResponseBean;

/**
 * Answer of the token call: data.tokenId signs the later requests.
 */
public class TokenResponseBean extends BaseRmrbResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tokenId;

        public String getTokenId() {
            return tokenId;
        }
    }
}
