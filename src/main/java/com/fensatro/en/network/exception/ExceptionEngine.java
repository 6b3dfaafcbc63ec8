/*
 * Maps any Throwable from a request to an ApiException whose code is an ErrorType status and whose
 * message is a short fixed key. The checks run in order: server-reported errors first, then parse
 * errors, then connection failures, then HTTP failures. Anything else falls through to UNKONW.
 */
package com.fensatro.en.network.exception;

import android.net.ParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * 错误／异常的处理
 */
public class ExceptionEngine {
    /**
     * The original throwable is kept as the cause, so callers can still inspect it after the
     * mapping.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof ServerException) {     //已知服务器返回问题
            ServerException serverException = (ServerException) e;
            ex = new ApiException(e, ErrorType.ERROR);
            // Codes not listed here, such as "500", fall to the default and read as NetworkError
            // even though the server answered.
            switch (serverException.code) {
                case "1":
                    ex.message = "return Error";
                    break;
                case "101":    //json解析问题
                    ex.message = "JSONException,ParseException";
                    break;
                case "102":    //签名问题
                    ex.message = "Signature_Error_Exception";
                    break;

                default:
                    ex.message = "NetworkError";
                    break;
            }

        } else if (e instanceof JSONException || e instanceof ParseException) { //json解析问题
            ex = new ApiException(e, ErrorType.PARSE_ERROR);
            ex.message = "JSONException,ParseException";

        } else if (e instanceof ConnectException   //网络问题
                || e instanceof SocketTimeoutException
                || e instanceof ConnectTimeoutException) {

            ex = new ApiException(e, ErrorType.NETWORK_ERROR);
            ex.message = "connectFail";

        } else if (e instanceof HttpException) {
            // Only this exact message text gets notconnectService. Any other HTTP failure, such as
            // a 500, gets otherNotconnectService, and both keep the NETWORK_ERROR status.
            if ("HTTP 404 Not Found".equals(e.getMessage())) {
                ex = new ApiException(e, ErrorType.NETWORK_ERROR);
                ex.message = "notconnectService";
            } else {
                ex = new ApiException(e, ErrorType.NETWORK_ERROR);
                ex.message = "otherNotconnectService";
            }

        } else {   //未知异常
            ex = new ApiException(e, ErrorType.UNKONW);
            ex.message = "unknowerror";
        }
        return ex;
    }
}
