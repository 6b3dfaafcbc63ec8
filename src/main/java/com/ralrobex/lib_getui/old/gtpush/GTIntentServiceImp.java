/*
 * Receives Getui push SDK callbacks and turns pass-through messages into local notifications. When
 * a client id arrives, it tags the device with the app version and a fixed label, binds the
 * logged-in user, and saves the id. A pass-through payload is posted to the main thread and parsed
 * into PushMessageBean, unwrapping an inner payload when one is present. It is then shown at once,
 * or, when an image URL is present, after a pool thread downloads the bitmap and posts back to the
 * main thread. Showing first records an arrival event, then posts a notification whose tap opens
 * NoViewActivity with the message data and id.
 */
package com.ralrobex.lib_getui.old.gtpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.lib_getui.GeTuiSdkHelper;
import com.ralrobex.lib_getui.PushUtil;
import com.ralrobex.lib_getui.old.Constants;
import com.ralrobex.lib_getui.old.bean.NotificationInfo;
import com.ralrobex.lib_getui.old.bean.PushMessageBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.fensatro.en.push.NoViewActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class GTIntentServiceImp extends GTIntentService {

    /**
     * Puts the client id into the given bundle under Constants.KEY_MESSAGE_DATA.
     */
    public static void bundleString(Bundle bundle, String pClientId) {
        bundle.putString(Constants.KEY_MESSAGE_DATA, pClientId);
    }

    /**
     * Persists the client id through SpUtils.
     */
    public void onClientIdReceived(String cid) {
        SpUtils.saveClientId(cid);
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(final Context context, final String pClientId) {
        // Sets the device's tags to the app version name and a fixed label, using the application
        // context.
        GeTuiSdkHelper.setTag(new String[]{DeviceUtil.getVersionName(context), "zenmero_en"}, context.getApplicationContext());
        // Binds the stored user id to this client only while someone is logged in.
        if (PDUtils.isLogin()) {
            PushUtil.bindUser(context, SpUtils.getUserId());
        }
        final Bundle bundle = new Bundle();
        bundleString(bundle, pClientId);
        onClientIdReceived(pClientId);
    }

    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage gtTransmitMessage) {
        PushAutoTrackHelper.onGeTuiReceiveMessageData(gtTransmitMessage);
        // The payload bytes are decoded with the platform default charset, which on Android is
        // UTF-8.
        final String data = new String(gtTransmitMessage.getPayload());
        // Parsing and notification work is queued on the main looper, and the message id is read
        // from the transmit message inside the posted task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The agent's pre and post calls bracket the body for performance instrumentation
                // and must stay paired.
                NBSRunnableInstrumentation.preRunMethod(this);
                dispatchPushData(GTIntentServiceImp.this, GTIntentServiceImp.this, data, gtTransmitMessage.getMessageId());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        // Runs right after queueing, not after the parse; postValue delivers false to observers of
        // this channel on the main thread later.
        LiveDataBus.getInstance().with("received_online_push").postValue(false);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        // Only action code 10009 is routed, with a cast to SetTagCmdMessage; every other action
        // falls through and is ignored.
        switch (gtCmdMessage.getAction()) {
            case 10009:
                handleSetTagResult((SetTagCmdMessage) gtCmdMessage);
                break;
        }
    }

    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
    }

    /**
     * 处理推送数据
     *
     * @param context  上下文
     * @param pMessage 数据
     */
    private void handlePushData(Context context, String pMessage, String messageId) {
        //创建自定义类型 封装标题 内容 所有Data 和NotifyId
        String messageData = null;
        // Starts empty, so showNotification falls back to a random id when parsing fails or yields
        // no bean.
        String notifyId = "";
        NotificationInfo info = new NotificationInfo();
        // Starts as the raw outer message, so a failed parse still shows a notification carrying
        // the raw data with null title and content.
        info.data = pMessage;
        try {
            Gson gson = new Gson();
            //解析数据 外层数据解析后的内容再放在Payload内
            PushMessageBean bean = gson.fromJson(pMessage, PushMessageBean.class);

            // Gson returns null for empty input, so nothing is read from the bean in that case.
            if (bean != null) {
                notifyId = bean.getNotifyId();
                //判断是不是内层数据
                if (!TextUtils.isEmpty(bean.payload)) {
                    // The inner JSON replaces info.data, so arrival tracking and the tap intent
                    // see it. For example, outer {"notifyId":"7","payload":"{\"title\":\"A\"}"}
                    // gives notifyId "7", data {"title":"A"} and title "A".
                    messageData = bean.payload;
                    info.data = messageData;
                    //将内层数据解析到Bean内
                    bean = gson.fromJson(messageData, PushMessageBean.class);
                }
                info.title = bean.getTitle();
                info.content = bean.getContentTitle();
                try {
                    if (!TextUtils.isEmpty(bean.image)) {
                        // The checked exception is required by the decode signature; on failure
                        // bigImg stays unset and no download happens.
                        info.bigImg = URLDecoder.decode(bean.image, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a malformed inner payload, is only printed; the
            // notification is still shown with whatever info fields were set so far.
            e.printStackTrace();
        }

        // A final copy lets the anonymous Runnables capture the id.
        final String finalNotifyId = notifyId;
        // Without an image, the notification is shown synchronously on the current thread with no
        // large icon.
        if (TextUtils.isEmpty(info.bigImg)) {
            showNotification(context, info.title, info.content, info.data, null, messageId, finalNotifyId);
        } else {
            // With an image, the network download runs on a pool thread, and the result is posted
            // back to the main looper before the notification is built. A null bitmap just omits
            // the large icon.
            ThreadPoolUtils.backgroundSubmit(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    Bitmap bitmap = ImageUtils.netToLocalBitmap(info.bigImg);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            showNotificationOnMain(GTIntentServiceImp.this, context, info.title, info.content, info.data, bitmap, messageId, finalNotifyId);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Takes the pushLink string from the message JSON and splits it into link parameters to get
     * contentType and contentId. Blank data or a parse error leaves both empty, and a link without
     * those keys makes the map lookups give null.
     */
    private void trackPushArrive(String messageData, String title, String content, String messageId) {
        String contentId = "";
        String contentType = "";
        if (!StringUtils.isBlank(messageData)) {
            try {
                JSONObject payload = new JSONObject(messageData);
                String link = payload.optString("pushLink");
                Map<String, String> map = ProcessUtils.parseLinkUrl(link);
                contentType = map.get("contentType");
                contentId = map.get("contentId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The arrival event fires whatever the parsing outcome.
        GeneralTrack.getInstance().PushArrive(GeneralTrack.convertPushType(contentType),
                contentId, title, content, messageId);
    }

    private void showNotification(Context context, String title, String content, String messageData, Bitmap bitmap, String messageId, String finalNotifyId) {
        // Arrival is recorded before the notification is built, so it is logged even if a later
        // step throws.
        trackPushArrive(messageData, title, content, messageId);
        NotifyManager notifyManager = new NotifyManager(context);
        // A random id is the default; a numeric notifyId replaces it. For example, "42" gives id
        // 42, while "abc" throws NumberFormatException and keeps the random id, so repeated
        // numeric notifyIds reuse one id.
        int Id = notifyManager.getRandomId();
        if (StringUtils.isNotBlank(finalNotifyId)) {
            try {
                Id = Integer.parseInt(finalNotifyId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        NotificationCompat.Builder builder = notifyManager.getDefaultBuilder("0x66");
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);

        // A separate random request code keeps each PendingIntent distinct. Intents that differ
        // only in extras would otherwise share one, and FLAG_UPDATE_CURRENT would overwrite the
        // earlier notification's data.
        int requestCode = notifyManager.getRandomId();
        Intent intent = buildNoViewIntent(context, messageData, messageId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        // From Android 12, a PendingIntent must declare its mutability, and getActivity throws
        // without it for apps targeting that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // These analytics hooks wrap the getActivity call for push-click tracking, and the call
        // must stay between them.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, requestCode, intent, flags);
        builder.setContentIntent(contentIntent);
        // The notification is removed when tapped and uses the default sound, vibration and
        // lights.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        notifyManager.notifyNotify(Id, notification);
    }

    private Intent buildNoViewIntent(Context context, String messageData, String messageId) {
        // Carries the message JSON under "data" and the push id under "messageId" for
        // NoViewActivity.
        Intent intent = new Intent(context, NoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", messageData);
        bundle.putString("messageId", messageId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 通知展示事件
     *
     * @param context
     * @param gtNotificationMessage
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * 通知被点击事件
     *
     * @param context
     * @param gtNotificationMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        // Only forwards the click to analytics; the tap itself is handled by the notification's
        // own intent.
        PushAutoTrackHelper.onGeTuiNotificationClicked(gtNotificationMessage);
    }

    /**
     * A static bridge that runs handlePushData on the given instance; the main-thread Runnable
     * posted for a pass-through message goes through it.
     */
    static void dispatchPushData(GTIntentServiceImp instance, Context context, String pMessage, String messageId) {
        instance.handlePushData(context, pMessage, messageId);
    }

    /**
     * A static bridge that the post-download Runnable uses to show the notification on the main
     * thread with the fetched bitmap.
     */
    static void showNotificationOnMain(GTIntentServiceImp instance, Context context, String title, String content, String messageData, Bitmap bitmap, String messageId, String notifyId) {
        instance.showNotification(context, title, content, messageData, bitmap, messageId, notifyId);
    }
}
