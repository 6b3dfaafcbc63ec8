/*
 * Unchecked wrapper that keeps the original cause, a status string in code, and a message set by
 * the caller.
 */
package com.fensatro.en.network.exception;

/**
 * 处理异常的自定义异常
 */
public class ApiException extends RuntimeException {

    public String code;
    public String message;

    public ApiException(Throwable throwable, String status) {
        super(throwable);
        this.code = status;
    }
}
