package com.fensatro.en.network.exception;

/**
 * An answer whose result code reports a failure; code is the server's code as text.
 */
public class ServerException extends RuntimeException {

    public String code;

    public ServerException(String code, String message) {
        super(message);
        this.code = code;
    }
}
