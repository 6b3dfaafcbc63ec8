/*
 * Turns a Throwable from a network call into a ResponseException carrying a numeric code and a
 * user-facing message. handleException tests the exception type in a fixed order, using the codes
 * in Error for local failures and keeping the server's own code for ServerException. showErrorTips
 * then tells callers whether the chosen message is the generic network tip.
 */
package com.ralrobex.network.response;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.ralrobex.daily.english.network.R;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理
 */
public class ExceptionHandle {

    /**
     * An inner non-static class, so creating one needs an enclosing ExceptionHandle instance;
     * handleException copies its public code and message unchanged.
     */
    public class ServerException extends RuntimeException {
        public String message;
        public int code;
    }

    /**
     * 对应HTTP的状态码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Both texts are read from resources once, when the class initialises, so the resource helper
     * must work by then.
     */
    public static final String NET_ERROR_TIPS_IN_PAGE = ResUtils.getString(R.string.tips_check_network);
    public static final String NET_ERROR_500 = ResUtils.getString(R.string.default_get_content_failed);


    public static ResponseException handleException(Throwable e) {
        ResponseException response;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            response = new ResponseException(e, Error.HTTP_ERROR);

            // Any status but 500, e.g. 404 or 503, gets the network tip; only 500 gets the
            // content-failed text.
            if (httpException.code() != INTERNAL_SERVER_ERROR){
                response.message = NET_ERROR_TIPS_IN_PAGE;
            }else {
                response.message = NET_ERROR_500;
            }

        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            response = new ResponseException(resultException, resultException.code);
            response.message = resultException.message;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Parse and connect failures get fixed English messages, so showErrorTips returns
            // false for them.
            response = new ResponseException(e, Error.PARSE_ERROR);
            response.message = "ParseException";
        } else if (e instanceof ConnectException) {
            response = new ResponseException(e, Error.NETWORK_ERROR);
            response.message = "ConnectException";
        }else if (e instanceof UnknownHostException){
            response = new ResponseException(e, Error.NETWORK_ERROR);
            response.message = NET_ERROR_TIPS_IN_PAGE;
        } else {
            // A null e also lands here, since instanceof is false for null.
            response = new ResponseException(e, Error.UNKNOWN);
            response.message = NET_ERROR_TIPS_IN_PAGE;
        }
        return response;
    }

    public static boolean showErrorTips(ResponseException originException){
        // True for unknown-host, unknown and non-500 HTTP errors, and for a ServerException whose
        // message equals the tip; false for null.
        return originException != null && NET_ERROR_TIPS_IN_PAGE.equals(originException.message);
    }

    /**
     * 约定异常
     */
    public static class Error {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
    }
}
