/*
 * Single process-wide entry point to the push service. with() creates one instance holding the
 * application context, and loadGTPush then creates the service-specific OnPushAction. loadGTPush
 * returns a PushCreator whose chained setters configure that action and whose into() registers the
 * receiver class and starts the service. Every other instance method forwards to the same
 * OnPushAction, so loadGTPush must run first; only stopServer, resumeServer and setTags check
 * whether the action is absent. Incoming callbacks are relayed to the app's AppInterface through
 * an internal adapter when one is attached.
 */
package cn.britenor.library.push;

import android.app.Activity;
import android.content.Context;

import cn.britenor.library.push.base.LibraryInterface;
import cn.britenor.library.push.base.MessageData;
import cn.britenor.library.push.base.NotificationData;
import cn.britenor.library.push.gtpush.GTIntentServiceImp;
import cn.britenor.library.push.gtpush.GTPushImp;

import com.igexin.sdk.PushManager;

import java.util.Set;

public class PDPush {
    Context mContext;
    AppInterface mAppInterface;
    private static PDPush mPDPush;
    /**
     * Set by loadGTPush; each later call replaces it.
     */
    LibraryInterface.OnPushAction mPushAction;

    /**
     * Relays the three message callbacks to mAppInterface and ignores connection changes and
     * registration ids. into hands it to the push action only when an AppInterface is present.
     */
    private LibraryInterface.OnPushImp sLibraryImpInterface = new LibraryInterface.OnPushImp() {
        @Override
        public void onMessageReceived(MessageData messageData) {
            mAppInterface.onMessageReceived(messageData);
        }

        @Override
        public void onNotificationReceived(NotificationData messageData) {
            mAppInterface.onNotificationReceived(messageData);
        }

        @Override
        public void onNotificationOpened(NotificationData messageData) {
            mAppInterface.onNotificationOpened(messageData);
        }

        @Override
        public void onConnectionChange(boolean b) {

        }

        @Override
        public void onRegistrationId(String registrationId) {

        }
    };

    private PDPush() {
    }

    private PDPush(Context context) {
        this.mContext = context;
    }

    /**
     * The first call fixes the instance and its context, and later calls return that instance
     * whatever context they pass. A null context on the first call makes Builder throw
     * IllegalArgumentException.
     */
    public static PDPush with(Context context) {
        if (mPDPush == null) {
            mPDPush = new Builder(context).build();
        }
        return mPDPush;
    }

    private static class Builder {
        Context context;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Stores the application context so the singleton does not keep an Activity alive.
            this.context = context.getApplicationContext();
        }

        PDPush build() {
            return new PDPush(context);
        }
    }

    public PushCreator loadGTPush(Activity mainActivity) {
        // Equivalent to passing false for isGtInitSdk.
        return loadGTPush(mainActivity, false);
    }

    public PushCreator loadGTPush(Activity mainActivity, boolean isGtInitSdk) {
        // The Activity and the flag are passed unchanged to GTPushImp.init, which decides what
        // they control.
        mPushAction = GTPushImp.init(mContext, mainActivity, isGtInitSdk);
        return new PushCreator();
    }

    /**
     * 停止服务
     */
    public void stopServer() {
        if (mPushAction != null) {
            mPushAction.stopPushServer();
        }
    }

    /**
     * 恢复服务
     */
    public void resumeServer() {
        if (mPushAction != null) {
            mPushAction.resumePushServer();
        }
    }


    /**
     * 返回长连接通道状态
     */
    public boolean getConnectionState() {
        return mPushAction.getConnectionState();
    }

    /**
     * 返回 Registration Id 用于精确推送
     */
    public String getRegistrationID() {
        return mPushAction.getRegistrationID();
    }

    /**
     * 点击后台通知栏时需调用
     */
    public void reportNotificationOpened(String messageId) {
        mPushAction.reportNotificationOpened(messageId);
    }

    public String getVersion() {
        return PushManager.getInstance().getVersion(mContext);
    }

    public void clearNotification() {
        mPushAction.clearAllNotifications();
    }


    public void clearNotificationById(int notificationId) {
        mPushAction.clearNotificationById(notificationId);
    }

    /**
     * The sequence value is passed through unchanged with each alias and tag request.
     */
    public void setAlias(int sequence, String alias) {
        mPushAction.setAlias(sequence, alias);
    }

    public void delAlias(int sequence) {
        mPushAction.delAlias(sequence);
    }

    public void getAlias(int sequence) {
        mPushAction.getAlias(sequence);
    }

    public void setTags(int sequence, String[] tags) {
        if (mPushAction != null) {
            mPushAction.setTags(sequence, tags);
        }
    }

    public void addTags(int sequence, String[] tags) {
        mPushAction.addTags(sequence, tags);
    }

    public void delTags(int sequence, String[] tags) {
        mPushAction.delTags(sequence, tags);
    }

    public void cleanTags(int sequence) {
        mPushAction.cleanTags(sequence);
    }


    public void getAllTags(int sequence) {
        mPushAction.getAllTags(sequence);
    }

    public void checkBindTagState(int sequence, String tag) {
        mPushAction.checkBindTagState(sequence, tag);
    }

    /**
     * As an inner class, each setter acts on the enclosing PDPush's current mPushAction and
     * returns itself for chaining.
     */
    public class PushCreator {

        public PushCreator setPushTime(Set<Integer> days, int startTime, int endTime) {
            mPushAction.setPushTime(days, startTime, endTime);
            return this;
        }

        public PushCreator setSilenceTime(int startHour, int startMinute, int endHour, int endMinute) {
            mPushAction.setSilenceTime(startHour, startMinute, endHour, endMinute);
            return this;
        }

        public PushCreator setLatestNum(int num) {
            mPushAction.setLatestNotifyNum(num);
            return this;
        }

        public PushCreator setPowerSaveMode(boolean enabled) {
            mPushAction.setPowerSaveMode(enabled);
            return this;
        }

        public PushCreator initServier() {
            mPushAction.serverInit();
            return this;
        }

        public PushCreator registerReceiver(String appReceiveClassName) {
            // Only records the name in the static Constants field; the push action is not called.
            Constants.appReceiveClassName = appReceiveClassName;
            return this;
        }

        public void into() {
            // No AppInterface is passed on this path, so the adapter is not attached, and
            // GTIntentServiceImp is registered as the receiver class.
            into(null, (Class) GTIntentServiceImp.class);
        }

        private void into(AppInterface appInterface, Class receiverClass) {
            mAppInterface = appInterface;
            // The receiver is registered before serverInit, and the adapter is attached last,
            // after the service has been started.
            this.registerReceiver(receiverClass);
            this.initServier();
            if (mAppInterface != null) {
                mPushAction.putData(sLibraryImpInterface);
            }

        }

        private PushCreator registerReceiver(Class receiverClass) {
            mPushAction.registerReceiver(receiverClass);
            return this;
        }
    }

    /**
     * Reads the client id from the push SDK's PushManager using the given context rather than the
     * stored one.
     */
    public String getClientID(Context mContext) {
        return PushManager.getInstance().getClientid(mContext);
    }

}
