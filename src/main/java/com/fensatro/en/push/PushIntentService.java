/*
 * IntentService that receives push-library broadcasts on its worker thread and branches on the
 * intent action. A message-received action has its JSON payload parsed and reported to statistics,
 * then shown as a notification whose tap broadcasts the raw payload to NotificationReceiver. A
 * client-id action sends the id to the server together with device and user details. Notification
 * ids and PendingIntent request codes come from the shared counter Constant.notificationId, which
 * showNotification reads and then increments.
 */
package com.fensatro.en.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.push.Constants;
import cn.britenor.library.push.base.MessageData;

import com.google.gson.Gson;
import com.fensatro.en.R;
import com.fensatro.en.common.bean.PushCidRequest;
import com.fensatro.en.common.bean.PushMessageBean;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.RxUtil;

/**
 * 推送广播接收处理
 */
public class PushIntentService extends IntentService {

    private static final String TAG = PushIntentService.class.getSimpleName();

    /**
     * The empty string is the name given to the worker thread that IntentService runs
     * onHandleIntent on.
     */
    public PushIntentService() {
        super("");
        AppLog.d(TAG,"广播->PushIntentService");

    }

    public void onMessageReceived(MessageData messageData) {
        AppLog.d(TAG, "广播->" + " 自定义消息解析" + messageData.message);
        showNotification(this, messageData.message);
    }

    /**
     * A null or empty client id is dropped without contacting the server.
     */
    public void onClientIdReceived(String clientInfo) {
        AppLog.d(TAG, "广播-> 推送激活，客户端 id 解析 " + clientInfo);
        if (!TextUtils.isEmpty(clientInfo)) {
            sendPushCid(this, clientInfo);
        }
    }

    /**
     * The request combines the given client id with app version code, brand, device id, OS release
     * and the current user id read at call time. On success the result is only logged, and errors
     * are only printed, with no retry.
     */
    private void sendPushCid(final Context context, String clientId) {
        PushCidRequest.PushCid cid = new PushCidRequest.PushCid();
        cid.setAppVersion(String.valueOf(AppInfo.getInstance().getVersionCode()));
        cid.setPlatform("android");
        cid.setBrand(AppInfo.getInstance().getBrand());
        cid.setCid(clientId);
        cid.setDeviceId(AppInfo.getInstance().getDeviceId());
        cid.setModelSystemVersion(AppInfo.getInstance().getDeviceReleaseVersion());
        cid.setUserId(UserInfo.getInstance().getUserId());
        AppLog.d(TAG, "pushCid " + cid.toString());
        RetrofitManager.builder().sendPushCid(cid)
                .compose(RxUtil.rxSchedulerIOIO())
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> Log.d(TAG, "result " + bean), Throwable::printStackTrace);
    }

    /**
     * If parsing throws, title and text stay empty and the statistics call is skipped, but the
     * notification is still posted. If Gson returns null, the statistics helper still receives
     * that null bean.
     */
    private void showNotification(Context context, String message) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String title = "";
        String text = "";
        AppLog.d("GT---PushReceive", "data:" + message);
        try {
            PushMessageBean bean = new Gson().fromJson(message, PushMessageBean.class);
            if (bean != null) {
                title = bean.getTitle();
                text = bean.getContentTitle();
            } else {
                title = "";
            }
            ListStatisticsHelper.pushReceive(context, bean);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
        }

        // From API 26 a notification needs an existing channel, so the channel is created on every
        // call; creating a channel id that already exists does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = "PUSH_NOTIFICATION";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(Constant.DEFAULT_NOTIFICATION_CHANNEL_ID, name, importance);
            //创建通知渠道
            manager.createNotificationChannel(mChannel);
        }
        // The builder's channel id must match the channel created above, or the notification is
        // not shown on API 26 and later.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, Constant.DEFAULT_NOTIFICATION_CHANNEL_ID);
        notification.setContentTitle(title)
                .setContentText(text)
                .setContentIntent(getDefalutIntent(context, message))
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.rmrb_square_icon);
        // notify and getDefalutIntent both read the counter before it is incremented, so the
        // notification and its PendingIntent share one number. The increment stops the next push
        // from replacing this notification.
        manager.notify(Constant.notificationId, notification.build());
        Constant.notificationId++;
    }

    /**
     * Builds the tap action as a broadcast to NotificationReceiver carrying the raw message.
     * Extras do not count when PendingIntents are matched, so a request code equal to the current
     * counter gives each notification its own PendingIntent. Without it, FLAG_UPDATE_CURRENT would
     * overwrite the data of earlier notifications still on screen.
     */
    public PendingIntent getDefalutIntent(Context context, String message) {
        Intent intent = new Intent(this, NotificationReceiver.class);
        intent.putExtra("data", message);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Constant.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both actions store their payload under the same key inside this bundle: a Parcelable
        // MessageData for messages and a String for the client id.
        Bundle bundle = intent.getExtras().getBundle(Constants.KEY_BUNDLE);
        AppLog.d(Constants.LOGCENTER, "[广播]onReceive->" + intent.getAction());
        if (Constants.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            AppLog.d(Constants.LOGCENTER, "[广播]MessageData->" + bundle.getParcelable(Constants.KEY_MESSAGE_DATA));
            onMessageReceived((MessageData) bundle.getParcelable(Constants.KEY_MESSAGE_DATA));
        }

        if (Constants.ACTION_RECEIVE_CLIENT_ID.equals(intent.getAction())) {
            String clientId = bundle.getString(Constants.KEY_MESSAGE_DATA);
            AppLog.d(Constants.LOGCENTER,"[广播]clientId->" + clientId);
            onClientIdReceived(clientId);
        }
    }

}
