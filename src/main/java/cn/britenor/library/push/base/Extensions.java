/*
 * Helpers that put push data into a Bundle under fixed keys and deliver it to a receiver. The
 * Bundle always travels as one extra named Constants.KEY_BUNDLE. There are three ways to send it:
 * a broadcast limited to this app's package, an ordered broadcast open to any receiver, or a
 * started service named by class.
 */
package cn.britenor.library.push.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.push.Constants;

/**
 * 推送有关的辅助类
 */
public class Extensions {

    /**
     * 在 bundle 中附带消息数据
     * */
    public static void bundleMessage(Bundle bundle, MessageData data) {
        bundle.putParcelable(Constants.KEY_MESSAGE_DATA, data);
    }

    /**
     * 在 bundle 中附带字符串
     * */
    public static void bundleString(Bundle bundle, String msg) {
        // Shares KEY_MESSAGE_DATA with bundleMessage, so calling both on one Bundle keeps only the
        // later value; readers must use getString here and getParcelable there.
        bundle.putString(Constants.KEY_MESSAGE_DATA, msg);
    }

    /**
     * 在bundle 中附带通知数据
     * */
    public static void bundleNotification(Bundle bundle, NotificationData data) {
        bundle.putParcelable(Constants.KEY_NOTIFICATION_DATA, data);
    }

    /**
     * 通知数据
     * */
    public static void bundleRich(Bundle bundle, NotificationData data) {
        // Uses the same key as bundleNotification, so the two are interchangeable on the receiving
        // side.
        bundle.putParcelable(Constants.KEY_NOTIFICATION_DATA, data);

    }

    /**
     * App-内广播消息
     * */
    public static void sendLocalBroadcast(Context context, String action, Bundle bundle) {

        Intent msgIntent = new Intent();
        msgIntent.setAction(action);
        msgIntent.putExtra(Constants.KEY_BUNDLE, bundle);
        // Restricting the intent to this app's package keeps other installed apps with a matching
        // filter from receiving it.
        msgIntent.setPackage(context.getPackageName());
        AppLog.d(Constants.LOGCENTER, "[Utils] sendLocalBroadcast->" + msgIntent);
        context.sendBroadcast(msgIntent);

    }
    /**
     * App-全局广播消息
     * */
    public static void sendBroadcast(Context context, String action, Bundle bundle) {

        Intent msgIntent = new Intent();
        msgIntent.setAction(action);
        msgIntent.putExtra(Constants.KEY_BUNDLE, bundle);
        AppLog.d(Constants.LOGCENTER, "[Utils] sendBroadcast->" + msgIntent);
        // Ordered delivery with a null permission hands the intent to matching receivers one at a
        // time by priority, with no permission required of them.
        context.sendOrderedBroadcast(msgIntent, null);

    }

    /**
     * 通过 IntentService 发送消息
     * */
    public static void sendIntentService(Context context, String action, Bundle bundle, String className) {
        Intent msgIntent = new Intent();
        msgIntent.setAction(action);
        msgIntent.putExtra(Constants.KEY_BUNDLE, bundle);
        // An explicit component in this app's package, so startService resolves className directly
        // instead of matching the action.
        msgIntent.setClassName(context, className);
        AppLog.d(Constants.LOGCENTER, "[Utils] sendIntentService->" + msgIntent);
        context.startService(msgIntent);
    }

}
