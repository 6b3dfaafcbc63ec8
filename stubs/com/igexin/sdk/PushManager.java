// Stand-in for the Getui push SDK's PushManager (not served by any registry).
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * Keeps the app's push classes. Nothing comes from a server: {@link #deliverClientId} and {@link #deliverMessage}
 * hand a client id or a pass-through message to the app's GTIntentService subclass (the registered one, else the
 * first one the manifest declares), as the SDK does when they arrive.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class pushServiceClass;
    private Class intentServiceClass;
    private String clientId;
    private String alias;
    private boolean on = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void initialize(Context context, Class pushService) {
        pushServiceClass = pushService;
    }

    public void registerPushIntentService(Context context, Class intentService) {
        intentServiceClass = intentService;
    }

    public String getVersion(Context context) {
        return "stand-in";
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public void turnOnPush(Context context) {
        on = true;
    }

    public void turnOffPush(Context context) {
        on = false;
    }

    public boolean bindAlias(Context context, String alias) {
        if (clientId != null) {
            this.alias = alias;
        }
        return clientId != null;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (clientId != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return clientId != null;
    }

    /** Stand-in only: the alias the push server holds for this client id. */
    public String getAlias() {
        return alias;
    }

    /** Accepts the tags (0) and reports the result to the app's service, as the SDK does. */
    public int setTag(Context context, Tag[] tags, String sn) {
        GTIntentService s = service(context);
        if (s != null) {
            s.onReceiveCommandResult(context, new SetTagCmdMessage(sn, "0"));
        }
        return 0;
    }

    /** Stand-in only: the client id the push server assigns. */
    public void deliverClientId(Context context, String cid) {
        clientId = cid;
        GTIntentService s = service(context);
        if (s != null) {
            s.onReceiveServicePid(context, Process.myPid());
            s.onReceiveClientId(context, cid);
        }
    }

    /** Stand-in only: a pass-through message as it arrives; dropped while push is turned off. */
    public void deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
        GTIntentService s = on ? service(context) : null;
        if (s != null) {
            s.onReceiveMessageData(context, new GTTransmitMessage(null, taskId, messageId, context.getPackageName(), clientId, payload));
        }
    }

    private GTIntentService service(Context context) {
        try {
            Class<?> cls = intentServiceClass;
            if (cls == null) {
                ServiceInfo[] services = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
                for (int i = 0; services != null && i < services.length && cls == null; i++) {
                    try {
                        Class<?> c = Class.forName(services[i].name, false, context.getClassLoader());
                        if (GTIntentService.class.isAssignableFrom(c)) {
                            cls = c;
                        }
                    } catch (ClassNotFoundException | LinkageError ignored) {
                    }
                }
            }
            return cls == null ? null : GTIntentService.create(context, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
