/*
 * Builds the playback notification from shared PlayerManager state: a custom layout with the
 * title, the elapsed and total time, a play-state icon and a close button. Each click target is a
 * PendingIntent that starts PlayerService with an action, and the service rebuilds the
 * notification through createNotification after handling a toggle or an open.
 */
package com.ralrobex.player.vodice.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.player.R;
import com.ralrobex.player.vodice.PlayerManager;

/**
 * 音频播放的通知栏：标题、进度时间、播放/暂停、下一首、关闭
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "music_player";

    public static Notification createNotification(Context context, VoicePlayerBean music) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a channel is required; it is created once at low importance and found by
        // CHANNEL_ID on later calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.music_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        PlayerManager playerManager = PlayerManager.getInstance();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.music_notification);
        // A null title shows as empty text; the title is parsed as HTML, so its markup is rendered
        // rather than shown.
        String title = music.getNewTitle() == null ? "" : music.getNewTitle();
        views.setTextViewText(R.id.music_name, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
        // The times and the play icon are read at build time and change on screen only when the
        // notification is rebuilt.
        views.setTextViewText(R.id.voice_time, playerManager.getNowTime() + " / " + playerManager.getAllTime());
        views.setImageViewResource(R.id.btn_play, playerManager.isPlaying() ? R.mipmap.voice_play_black : R.mipmap.voice_pause_black);
        views.setImageViewResource(R.id.iv_picture, R.mipmap.voice_head);
        views.setOnClickPendingIntent(R.id.btn_play, action(context, PlayerService.ACTION_TOGGLE, 1));
        views.setOnClickPendingIntent(R.id.voice_close, action(context, PlayerService.ACTION_CLOSE, 3));
        // Only the first build alerts, so repeated rebuilds stay silent; the notification is
        // ongoing while playing and can be swiped away once paused.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.voice_head)
                .setCustomContentView(views)
                .setContentIntent(action(context, PlayerService.ACTION_OPEN, 4))
                .setOnlyAlertOnce(true)
                .setOngoing(playerManager.isPlaying())
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    /**
     * FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request code and
     * action; FLAG_IMMUTABLE keeps callers of send() from filling in extra data.
     */
    private static PendingIntent action(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, PlayerService.class).setAction(action);
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
