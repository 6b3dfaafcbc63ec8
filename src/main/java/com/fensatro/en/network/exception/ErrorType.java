/*
 * Shared constants: the string statuses go into ApiException.code, next to integer result codes.
 */
package com.fensatro.en.network.exception;

/**
 * 错误类型的配置
 */
public interface ErrorType {

    String ERROR = "error";  //服务器返回错误
    String SUCCESS = "ok";   //服务器返回正确
    String NETWORK_ERROR = "networkerror"; //网络
    String PARSE_ERROR = "parseerror";//解析
    String UNKONW = "othererror";//未知

    String EMPTY_BEAN = "object=null";//null值

    int success_code = 0;
    int error_code = 1;
    int systemError_code = 500;
    /**
     * ExceptionEngine matches this value as the string "101", not as this int.
     */
    int jsonParseError_code = 101;
    int signatureError_code = 102;

}
