package cn.britenor.network.model;

/**
 * Base of every parsed answer: status is the server's result code (0 or 200: success), msg its
 * text. Subclasses add their data.
 */
public class Response {

    public int status;

    public String msg;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status=" + status + ", msg=" + msg + "}";
    }
}
