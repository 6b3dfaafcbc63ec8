package com.fensatro.en.common.bean;

/**
 * Answer of the IM server's user-token call: the token the IM client connects with.
 */
public class IMTokenResult {
    private String token;

    public String getToken() {
        return token;
    }
}
