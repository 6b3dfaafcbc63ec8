/*
 * Listens for the system connectivity broadcast and republishes each change as a NetStateMessage
 * on the LiveDataBus channel "eventbus_action_network_state_change". Registration and
 * unregistration both go through the holder class, so they act on the same shared receiver object.
 */
package com.ralrobex.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 描述：网络状态监听，网络状态变化时通过 LiveDataBus 通知界面
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetStateChangeReceiver";

    public static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering the shared instance lets unRegisterReceiver find the same object later.
        // Android throws IllegalArgumentException if you unregister a receiver that was never
        // registered.
        context.registerReceiver(NetStateChangeReceiver.InstanceHolder.getInstance(), intentFilter);
    }

    public static void unRegisterReceiver(Context context) {
        context.unregisterReceiver(NetStateChangeReceiver.InstanceHolder.getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the action check, so it sees every broadcast this
        // receiver gets.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // If the broadcast carries no network info, nothing is posted.
            if (networkInfo != null) {
                // State codes are "1" for WiFi, "0" for mobile and "2" for disconnected. A
                // connected network of any other type keeps the default "2".
                String state = "2";
                NetworkInfo.State networkstate = networkInfo.getState();
                if (NetworkInfo.State.CONNECTED == networkstate && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        state = "1";
                        Logger.t(TAG).d("连接上WiFi");
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        state = "0";
                        Logger.t(TAG).d("连接上移动网络数据");
                    }
                } else {
                    state = "2";
                    Logger.t(TAG).d("网络断开");
                }

                // postValue may be called from any thread. If several posts arrive before the main
                // thread runs, LiveData keeps only the latest value.
                LiveDataBus.getInstance().with("eventbus_action_network_state_change").postValue(new NetStateMessage(state));
            }
        }
    }

    /**
     * The holder idiom creates INSTANCE when getInstance is first called, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();

        static NetStateChangeReceiver getInstance() {
            return NetStateChangeReceiver.InstanceHolder.INSTANCE;
        }
    }
}
