/*
 * Forwards a push broadcast to NoViewActivity: the data and messageId extras are copied from the
 * incoming intent onto a new activity intent, which is launched from the application context. The
 * analytics helper is notified about the broadcast first.
 */
package com.ralrobex.lib_getui.old.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensatro.en.push.NoViewActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // The empty-string defaults are used only when the intent itself is null; a missing extra
        // still yields null.
        String message = "";
        String messageId = "";
        if (intent != null) {
            message = intent.getStringExtra("data");
            messageId = intent.getStringExtra("messageId");
        }

        Application application = (Application) context.getApplicationContext();
        Intent intent1 = new Intent(application, NoViewActivity.class);
        intent1.putExtra("data", message);
        intent1.putExtra("messageId", messageId);
        // Required because the activity is started from the application context, not from an
        // activity.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent1);
    }
}
