/*
 * Mutable holder, with getters and setters, for the new JWT and the refresh token that the token
 * refresh call returns.
 */
package com.ralrobex.network.bean;

/**
 * Answer of the token refresh.
 */
public class TokenBean {

    private String jwtToken;
    private String refreshToken;

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
