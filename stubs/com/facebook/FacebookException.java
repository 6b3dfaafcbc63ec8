// Stand-in for the Facebook SDK's FacebookException (sign-in and share are services of Facebook's own servers).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
