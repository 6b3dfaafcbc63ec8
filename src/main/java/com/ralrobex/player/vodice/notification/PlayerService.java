/*
 * Foreground service that turns notification clicks into PlayerManager calls and keeps the
 * notification in step. Each start handles at most one action, then either stops itself (close, or
 * nothing current) or rebuilds the notification and re-enters the foreground under one fixed id.
 */
package com.ralrobex.player.vodice.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.toolset.json.GsonUtils;

/**
 * 音频播放期间的前台服务，承载通知栏并处理通知上的按钮
 */
public class PlayerService extends Service {

    public static final String ACTION_TOGGLE = "com.ralrobex.player.action.TOGGLE";
    public static final String ACTION_CLOSE = "com.ralrobex.player.action.CLOSE";
    public static final String ACTION_OPEN = "com.ralrobex.player.action.OPEN";
    private static final int NOTIFICATION_ID = 5;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action runs no command and only refreshes the notification.
        String action = intent == null ? null : intent.getAction();
        PlayerManager playerManager = PlayerManager.getInstance();
        if (ACTION_TOGGLE.equals(action)) {
            playerManager.togglePlay();
        } else if (ACTION_CLOSE.equals(action)) {
            // Close returns early, so no notification is rebuilt for music that was just cleared.
            playerManager.clear();
            stopSelf();
            return START_NOT_STICKY;
        } else if (ACTION_OPEN.equals(action) && playerManager.getCurrentPlayingMusic() != null) {
            ProcessUtils.goToMusicDetailPageFromMiniPlayer(GsonUtils.objectToJson(playerManager.getCurrentPlayingMusic()));
        }
        VoicePlayerBean music = playerManager.getCurrentPlayingMusic();
        // With no current item there is nothing to show, so the service stops instead of calling
        // startForeground.
        if (music == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Notification notification = NotificationHelper.createNotification(this, music);
        // Reusing NOTIFICATION_ID makes each call replace the same notification rather than add
        // another.
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
