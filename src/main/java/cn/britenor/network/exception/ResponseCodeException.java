package cn.britenor.network.exception;

/**
 * The server answered with an HTTP status other than 2xx.
 */
public class ResponseCodeException extends Exception {

    private final int code;

    public ResponseCodeException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public ResponseCodeException(int code) {
        super("code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
