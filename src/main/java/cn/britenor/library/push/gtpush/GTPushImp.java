/*
 * Implements the library's push actions on top of GTPushServer. The first init call builds one
 * shared instance holding the application context and the GTPushServer singleton; later calls
 * return that instance whatever arguments they pass. Receiver registration, server start, stop,
 * resume and setTags are handed to GTPushServer. putData stores the app's callback, and the inner
 * LocalReceiver relays each ActionReceiver event to that callback after logging it. The remaining
 * operations have empty bodies, and the two getters return fixed values.
 */
package cn.britenor.library.push.gtpush;

import android.app.Activity;
import android.content.Context;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.push.Constants;
import cn.britenor.library.push.base.ActionReceiver;
import cn.britenor.library.push.base.LibraryInterface;
import cn.britenor.library.push.base.MessageData;
import cn.britenor.library.push.base.NotificationData;

import java.util.Set;

/**
 * 个推推送实现类
 */

public class GTPushImp implements LibraryInterface.OnPushAction {

    /**
     * Process-wide instance, created on the first init call and reused afterwards.
     */
    private static GTPushImp mGTPushImp;

    private LibraryInterface.OnPushImp mOnPushImp;
    private Context mContext;
    private GTPushServer mGTServer;

    /**
     * Context and activity only matter on the first call, when they reach the private constructor;
     * every later call returns the existing instance unchanged.
     */
    public static GTPushImp init(Context context,Activity activity, boolean debug) {
        if (mGTPushImp == null) {
            mGTPushImp = new GTPushImp(context, activity);
        }
        return mGTPushImp;//单例模式
    }
    private GTPushImp(Context context, Activity activity ) {
        // Keeping the application context means the singleton does not hold an activity; the
        // activity goes to GTPushServer, which keeps only a weak reference to it.
        this.mContext = context.getApplicationContext();
        mGTServer = GTPushServer.getInstance(mContext,activity);
    }
    @Override
    public void registerReceiver() {

        // Passing null makes GTPushServer skip registration, so only the overload taking a class
        // actually registers an intent service.
        mGTServer.registerPushIntentService(null);
    }

    @Override
    public void registerReceiver(Class receiverClass) {
        mGTServer.registerPushIntentService(receiverClass);
    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void serverInit() {
        // Starts the SDK with GTPushServiceImp as its push service.
        mGTServer.initialize();
    }

    @Override
    public void setCrashReport(boolean enable) {

    }


    @Override
    public void stopPushServer() {

        // Pauses delivery through the SDK; resumePushServer turns it back on.
        mGTServer.turnOffPush();
    }

    @Override
    public void resumePushServer() {

        mGTServer.turnOnPush();
    }

    @Override
    public void setLatestNotifyNum(int num) {

    }

    @Override
    public void clearAllNotifications() {

    }

    @Override
    public void clearNotificationById(int notificationId) {

    }

    @Override
    public void setPushTime(Set<Integer> days, int startHour, int endHour) {

    }

    @Override
    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute) {

    }

    @Override
    public void setPowerSaveMode(boolean enable) {

    }

    @Override
    public void reportNotificationOpened(String messageId) {

    }

    @Override
    public boolean getConnectionState() {
        // Always false here, whatever the real channel state.
        return false;
    }

    @Override
    public String getRegistrationID() {
        // Always null here; the client id arrives instead through GTIntentServiceImp's forwarded
        // intent.
        return null;
    }

    @Override
    public void putData(LibraryInterface.OnPushImp onPushImp) {

        // Each LocalReceiver callback calls mOnPushImp directly, so this must run before any event
        // is relayed.
        this.mOnPushImp = onPushImp;
    }


    @Override
    public void addTags(int sequence, String[] tags) {

    }

    @Override
    public void setTags(int sequence, String[] tags) {
        // A null array is ignored; an empty array still reaches GTPushServer.setTag and yields an
        // empty Tag array.
        if (tags != null) {
            mGTServer.setTag(tags);
        }
    }

    @Override
    public void checkBindTagState(int sequence, String tag) {

    }

    @Override
    public void cleanTags(int sequence) {

    }

    @Override
    public void delTags(int sequence, String[] tags) {

    }

    @Override
    public void getAllTags(int sequence) {

    }

    @Override
    public void getAlias(int sequence) {

    }

    @Override
    public void delAlias(int sequence) {


    }

    @Override
    public void setAlias(int sequence, String alias) {

    }


    /**
     * Adapts ActionReceiver to the stored OnPushImp one to one, logging each event before
     * forwarding it.
     */
    private class LocalReceiver implements ActionReceiver {

        public LocalReceiver() {
            AppLog.d(Constants.LOGCENTER, "[LocalReceiver]  init 推送结果传递者");
        }

        @Override
        public void messageReceived(MessageData messageData) {
            AppLog.d(Constants.LOGCENTER, "[InnerReceiver]  messageReceived->" + messageData.toString());

            // Forwards to the callback stored by putData.
            mOnPushImp.onMessageReceived(messageData);
        }

        @Override
        public void notificationReceived(NotificationData notificationData) {
            AppLog.d(Constants.LOGCENTER, "[InnerReceiver] notificationReceived->" + notificationData.toString());
            mOnPushImp.onNotificationReceived(notificationData);
        }

        @Override
        public void notificationOpened(NotificationData notificationData) {
            AppLog.d(Constants.LOGCENTER, "[InnerReceiver] notificationOpened->" + notificationData.toString());
            //当通知打开时，会进入到通知接收端
            mOnPushImp.onNotificationOpened(notificationData);
        }

        @Override
        public void registrationId(String registrationId) {
            AppLog.d(Constants.LOGCENTER, "[InnerReceiver] registrationId->" + registrationId);
            // The registration id passes through unchanged.
            mOnPushImp.onRegistrationId(registrationId);
        }

        @Override
        public void connectionChange(boolean isConnected) {
            AppLog.d(Constants.LOGCENTER, "[InnerReceiver] connectionChange->" + isConnected);
            // The connection flag passes through unchanged.
            mOnPushImp.onConnectionChange(isConnected);
        }
    }

}
