/*
 * Broadcast receiver held as one shared instance and registered for the connectivity-change
 * action. A static flag makes repeated register or unregister calls no-ops after the first.
 * onReceive passes each broadcast to the analytics push tracking helper, then reads the message
 * and action extras and logs the message.
 */
package com.ralrobex.player.vodice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationBrodCast extends BroadcastReceiver {

    public static final String TAG = NotificationBrodCast.class.getName();

    public static final String EXTRA_KEY_ACTION="ACTION";
    public static final String EXTRA_KEY_MSG="MSG";

    public static final int EXTRA_ACTION_NOT_EXIST=-1;
    public static final int BUTTON_PREV=0;
    public static final int BUTTON_PLAY=1;
    public static final int BUTTON_NEXT=2;
    public static final int ACTION_CLICK=10;
    public static final int ACTION_DISMISS=11;

    /**
     * Set before calling the system, so a second register call returns at once; Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    private static boolean receiverRegistered;

    /**
     * Holder idiom: the instance is created when getInstance first runs, and class initialization
     * makes that creation thread-safe. Register and unregister must pass this same object.
     */
    private static abstract class ReceiverHolder{
        private static final NotificationBrodCast receiver=new NotificationBrodCast();
        static NotificationBrodCast getInstance(){
            return receiver;
        }
    }

    public static void registerReceiver(Context context){
        if (!receiverRegistered){
            receiverRegistered=true;
            IntentFilter intentFilter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(ReceiverHolder.getInstance(),intentFilter);
        }
    }

    public static void unRegisterReceiver(Context context){
        if (receiverRegistered){
            receiverRegistered=false;
            context.unregisterReceiver(ReceiverHolder.getInstance());
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String msg=intent.getStringExtra(EXTRA_KEY_MSG);
        // When the intent carries no action extra, the value is EXTRA_ACTION_NOT_EXIST, which is
        // -1.
        int action=intent.getIntExtra(EXTRA_KEY_ACTION,EXTRA_ACTION_NOT_EXIST);
        try {
            Logger.t(TAG).d("测试广播服务===>"+msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
