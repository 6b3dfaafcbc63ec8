/*
 * Registers a connectivity broadcast receiver on the application context. Each broadcast is turned
 * into callbacks by comparing the active network with the last connected and wifi state seen.
 * startWatch seeds that state from the current network before registering, so a broadcast that
 * reports the same network does not look like a switch. stopWatch unregisters the receiver, and
 * clearContent also drops the context, so later starts do nothing.
 */
package com.ralrobex.player.playerutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听：WiFi 与移动网络互切、断网、重连
 */
public class NetWatchdog {

    private Context context;
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;
    private boolean registered;
    /**
     * Overwritten by startWatch before the receiver can run.
     */
    private boolean lastConnected = true;
    private boolean lastWifi;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            NetworkInfo info = activeInfo(c);
            // No active network counts as disconnected, and wifi can only be true while connected.
            boolean connected = info != null && info.isConnected();
            boolean wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
            if (!connected) {
                // Both disconnect callbacks fire on every such broadcast, even if the previous
                // state was already disconnected.
                if (netChangeListener != null) netChangeListener.onNetDisconnected();
                if (netConnectedListener != null) netConnectedListener.onNetUnConnected();
            } else {
                // A switch is reported only between two connected states. For example, losing wifi
                // and then connecting to mobile gives onNetDisconnected, then no switch callback,
                // only onReNetConnected(true).
                if (netChangeListener != null && lastConnected && lastWifi != wifi) {
                    if (wifi) netChangeListener.on4GToWifi();
                    else netChangeListener.onWifiTo4G();
                }
                // Fires on every connected broadcast; the flag is true only when the previous
                // broadcast or the starting state was disconnected.
                if (netConnectedListener != null) netConnectedListener.onReNetConnected(!lastConnected);
            }
            lastConnected = connected;
            lastWifi = wifi;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    private static NetworkInfo activeInfo(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public void setNetChangeListener(NetChangeListener l) {
        netChangeListener = l;
    }

    public void setNetConnectedListener(NetConnectedListener l) {
        netConnectedListener = l;
    }

    public void startWatch() {
        // The registered flag stops repeated starts from registering the receiver twice.
        if (context != null && !registered) {
            NetworkInfo info = activeInfo(context);
            lastConnected = info != null && info.isConnected();
            lastWifi = lastConnected && info.getType() == ConnectivityManager.TYPE_WIFI;
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void stopWatch() {
        if (context != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void clearContent() {
        stopWatch();
        context = null;
    }

    /**
     * 当前是否用移动网络连接
     */
    public static boolean is4GConnected(Context c) {
        // Static and independent of any watch; returns false when no network is active.
        NetworkInfo info = activeInfo(c);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }
}
