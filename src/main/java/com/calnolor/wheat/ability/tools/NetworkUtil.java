/*
 * Reports whether the active network is connected, using the context that AppContext holds.
 */
package com.calnolor.wheat.ability.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * This is false when AppContext has no context, the service is missing or there is no active
     * network.
     */
    public static boolean isConnectNet() {
        Context context = AppContext.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
