// Stand-in for the RongCloud IM SDK's IRongCoreListener (closed SDK): the core connection listener.
package io.rong.imlib;

public interface IRongCoreListener {
    interface ConnectionStatusListener {
        enum ConnectionStatus {UNCONNECTED, CONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT, SIGN_OUT}

        void onChanged(ConnectionStatus status);
    }
}
