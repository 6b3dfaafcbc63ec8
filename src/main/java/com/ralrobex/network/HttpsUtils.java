package com.ralrobex.network;

/**
 * Request time-outs from the launch configuration.
 */
public class HttpsUtils {

    /**
     * Sets the connect, read and write time-outs (seconds) of the clients built from now on;
     * values that are not positive are ignored.
     */
    public static void setRequestTimeOut(int seconds) {
        if (seconds <= 0) {
            return;
        }
        NetManager.Builder builder = NetManager.getNetManager().builder;
        builder.setConnectTimeout(seconds);
        builder.setReadTimeout(seconds);
        builder.setWriteTimeout(seconds);
    }
}
