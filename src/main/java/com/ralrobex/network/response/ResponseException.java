package com.ralrobex.network.response;

/**
 * A failed request: the cause, a code (server code or ExceptionHandle.Error) and the tip to show.
 */
public class ResponseException extends Exception {

    public int code;
    public String message;

    public ResponseException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
