package cn.britenor.network.model;

/**
 * Result of a Request, delivered on the main thread: the parsed response, or the failure.
 */
public interface Callback {

    void onResponse(Response response);

    default void onFailure(Exception e) {
    }
}
