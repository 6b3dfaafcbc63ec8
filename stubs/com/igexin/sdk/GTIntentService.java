// Stand-in for the Getui push SDK's GTIntentService (not served by any registry).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/** The app's receiver of pushes; PushManager hands it what arrives. */
public abstract class GTIntentService extends Service {
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage msg);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** An instance of the app's service class, attached to the application as the system would. */
    static GTIntentService create(Context context, Class<?> cls) throws ReflectiveOperationException {
        GTIntentService s = (GTIntentService) cls.getDeclaredConstructor().newInstance();
        s.attachBaseContext(context.getApplicationContext());
        return s;
    }
}
