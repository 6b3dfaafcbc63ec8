// Stand-in for the RongCloud IM SDK's ReceivedProfile (closed SDK): how many received messages are still to come.
package io.rong.imlib.model;

public class ReceivedProfile {
    private final int left;

    public ReceivedProfile(int left) {
        this.left = left;
    }

    public int getLeft() {
        return left;
    }
}
