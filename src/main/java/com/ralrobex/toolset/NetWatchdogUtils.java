/*
 * Wraps a receiver for CONNECTIVITY_ACTION registered on the application context. startWatch takes
 * a snapshot of the current network into lastConnected and lastWifi, and each broadcast compares
 * the new state with that snapshot to choose the listener callbacks, then stores the new state.
 * stopWatch unregisters the receiver; clearContent also drops the listener and the context, after
 * which startWatch and stopWatch do nothing.
 */
package com.ralrobex.toolset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity and tells the listener of Wi-Fi / mobile switches, loss and return.
 */
public class NetWatchdogUtils {

    private Context context;
    private NetChangeListener netChangeListener;
    private boolean registered;
    private boolean lastConnected = true;
    private boolean lastWifi;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            NetworkInfo info = activeInfo(c);
            boolean connected = info != null && info.isConnected();
            boolean wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
            // Read once into a local so the checks and calls below all use the same listener.
            NetChangeListener listener = netChangeListener;
            if (listener != null) {
                if (!connected) {
                    // Fires on every disconnected broadcast, including repeated ones.
                    listener.onNetUnConnected();
                } else {
                    // A type switch is reported only when the previous state was connected too;
                    // onReNetConnected then always follows, true when returning from no
                    // connection. Example: Wi-Fi to mobile gives onWifiTo4G then
                    // onReNetConnected(false); lost then Wi-Fi gives only onReNetConnected(true).
                    if (lastConnected && lastWifi != wifi) {
                        if (wifi) {
                            listener.on4GToWifi();
                        } else {
                            listener.onWifiTo4G();
                        }
                    }
                    listener.onReNetConnected(!lastConnected);
                }
            }
            // Updated even with no listener, so the next comparison uses the latest state.
            lastConnected = connected;
            lastWifi = wifi;
        }
    };

    public NetWatchdogUtils(Context context) {
        // The application context keeps the receiver registration from holding an activity.
        this.context = context.getApplicationContext();
    }

    private static NetworkInfo activeInfo(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    public void startWatch() {
        if (context != null && !registered) {
            NetworkInfo info = activeInfo(context);
            // Snapshot before registering, so the first broadcast compares against the real
            // current state.
            lastConnected = info != null && info.isConnected();
            lastWifi = lastConnected && info.getType() == ConnectivityManager.TYPE_WIFI;
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void stopWatch() {
        // registered keeps calls paired, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        if (context != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void clearContent() {
        stopWatch();
        netChangeListener = null;
        context = null;
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }
}
