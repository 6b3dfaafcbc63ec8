/*
 * Immutable record of one exchange, built by LoggingInterceptor and handed to the
 * RequestStateMonitor.
 */
package cn.britenor.network.model;

/**
 * One finished HTTP exchange: the request, when it started and ended (ms), and the HTTP result.
 */
public class State {

    private final okhttp3.Request request;
    /**
     * Both times are System.currentTimeMillis values taken by LoggingInterceptor; their difference
     * is the exchange's duration in ms.
     */
    private final long requestStart;
    private final long requestFinish;
    /**
     * -1 when the exchange threw an IOException, in which case httpMsg holds that exception's
     * message.
     */
    private final int httpCode;
    private final String httpMsg;

    public State(okhttp3.Request request, long requestStart, long requestFinish, int httpCode, String httpMsg) {
        this.request = request;
        this.requestStart = requestStart;
        this.requestFinish = requestFinish;
        this.httpCode = httpCode;
        this.httpMsg = httpMsg;
    }

    public okhttp3.Request getRequest() {
        return request;
    }

    public long getRequestStart() {
        return requestStart;
    }

    public long getRequestFinish() {
        return requestFinish;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getHttpMsg() {
        return httpMsg;
    }
}
