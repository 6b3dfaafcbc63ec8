// Stand-in for the RongCloud IM SDK's RongCoreClient (closed SDK): registers the listeners that the in-memory
// RongIMClient stand-in calls.
package io.rong.imlib;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private boolean checkDuplicate = true;
    private String appVer;

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored; nothing here reads it, unlike the SDK, where it switches de-duplication of
     * received messages on or off.
     */
    public void setCheckDuplicateMessage(boolean check) {
        checkDuplicate = check;
    }

    public void setAppVer(String ver) {
        appVer = ver;
    }

    /** No translation service stands behind this stand-in. */
    public boolean isTextTranslationSupported() {
        return false;
    }

    public static void addConnectionStatusListener(IRongCoreListener.ConnectionStatusListener l) {
        if (l != null && !RongIMClient.statusListeners.contains(l)) RongIMClient.statusListeners.add(l);
    }

    public static void removeConnectionStatusListener(IRongCoreListener.ConnectionStatusListener l) {
        RongIMClient.statusListeners.remove(l);
    }

    public static boolean addOnReceiveMessageListener(OnReceiveMessageWrapperListener l) {
        return l != null && !RongIMClient.receivers.contains(l) && RongIMClient.receivers.add(l);
    }

    public static boolean removeOnReceiveMessageListener(OnReceiveMessageWrapperListener l) {
        return RongIMClient.receivers.remove(l);
    }
}
