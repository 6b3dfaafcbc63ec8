// Stand-in for the RongCloud IM SDK's ConnectOption (closed SDK): token and time limit of a connect.
package io.rong.imlib.model;

public class ConnectOption {
    private String token;
    private int timeLimit;

    public static ConnectOption obtain(String token, int timeLimit) {
        ConnectOption o = new ConnectOption();
        o.token = token;
        o.timeLimit = timeLimit;
        return o;
    }

    public String getToken() {
        return token;
    }

    public int getTimeLimit() {
        return timeLimit;
    }
}
