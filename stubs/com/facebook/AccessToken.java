// Stand-in for the Facebook SDK's AccessToken (sign-in and share are services of Facebook's own servers).
package com.facebook;

/** The token of a signed-in account. */
public final class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
