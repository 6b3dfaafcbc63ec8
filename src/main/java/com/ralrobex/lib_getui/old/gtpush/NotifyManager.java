/*
 * Wraps the system NotificationManager for channel creation, builder setup and posting. A caller
 * registers a channel from a ChannelEntity, builds a notification on that channel id with
 * getDefaultBuilder, chooses an id and posts it through notifyNotify. The manager is looked up
 * once, and both methods that use it do nothing if that lookup returned null.
 */
package com.ralrobex.lib_getui.old.gtpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralrobex.lib_getui.old.bean.ChannelEntity;

import java.util.Random;

/**
 * 通知渠道与通知的创建、发送
 */
public class NotifyManager {
    /**
     * One Random is shared by all instances, so ids from different managers come from the same
     * sequence.
     */
    private static final Random RANDOM = new Random();
    private final Context context;
    private final NotificationManager manager;

    public NotifyManager(Context context) {
        // The application context is kept instead of the caller's, so holding this object does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Channels exist from Android 8.0 on; earlier versions need none.
     */
    public void createNotificationChannel(ChannelEntity entity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(entity.getChannelId(), entity.getChannelName(), entity.getImportance());
        channel.setDescription(entity.getDescription());
        channel.setShowBadge(entity.isShowBadge());
        manager.createNotificationChannel(channel);
    }

    public int getRandomId() {
        // Returns 0 up to Integer.MAX_VALUE - 1, so an id is never negative; two calls can still
        // return the same id, and posting under a repeated id replaces the earlier notification.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /**
     * A builder on the given channel with the app icon as its small icon.
     */
    public NotificationCompat.Builder getDefaultBuilder(String channelId) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true);
    }

    public void notifyNotify(int id, Notification notification) {
        if (manager != null) {
            manager.notify(id, notification);
        }
    }
}
