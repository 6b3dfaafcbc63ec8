/*
 * Handles the broadcast fired when a push notification is tapped: it reads the raw "data" extra
 * and, only when that is non-empty, passes it to PushManager.jumpToActivity with a fixed source
 * label.
 */
package com.fensatro.en.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        AppLog.d("GT---PushClick", "gt push data:" + data);
        if (!TextUtils.isEmpty(data)){
            PushManager.jumpToActivity(context,data,"个推");
        }
    }
}
