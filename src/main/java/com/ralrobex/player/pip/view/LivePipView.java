/*
 * Builds pip parameters for live video carrying one remote action: a pause button while playing
 * and a play button otherwise. Tapping it sends a broadcast that the pip manager's receiver turns
 * into play or pause. A null result from the builder method means BasePipView applies nothing.
 */
package com.ralrobex.player.pip.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import compat.PipBuilderFactory;
import compat.PipSupportChecker;

import com.ralrobex.player.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：画中画直播View
 */
public class LivePipView extends BasePipView {

    @Override
    public PictureInPictureParams getPictureInPictureParams(Activity activity, boolean playing, boolean nowPlay) {
        if (activity == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        try {
            PipSupportChecker.check();
            PictureInPictureParams.Builder builder = PipBuilderFactory.createBuilder();
            List<RemoteAction> actions = new ArrayList<>();
            // 正在播放时提供暂停(2)，否则提供播放(1)
            int currentState = nowPlay ? 2 : 1;
            // Separate request codes keep the play and pause PendingIntents apart, since
            // PendingIntents that differ only in extras match the same one; with a single code and
            // no update flag the first control type would stick. For example, nowPlay true gives
            // code 2 and control type 2, the pause action.
            int requestCode = nowPlay ? 2 : 1;
            // The action and extra key must match the constants in PipPlayManager's receiver.
            Intent controlIntent = new Intent("media_control").putExtra("control_type", currentState);
            PushAutoTrackHelper.hookIntentGetBroadcast(activity, requestCode, controlIntent, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, requestCode, controlIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, activity, requestCode, controlIntent, PendingIntent.FLAG_IMMUTABLE);
            Icon playIcon = Icon.createWithResource(activity, R.mipmap.icon_float_play);
            Icon pauseIcon = Icon.createWithResource(activity, R.mipmap.icon_float_pause);
            if (currentState == 1) {
                // doNothing has an empty body, so these calls have no effect.
                PipNoOpHelper.doNothing();
                RemoteAction action = RemoteActionFactory.createRemoteAction(playIcon, "PLAY",
                        "PLAY", pendingIntent);
                actions.add(action);
            } else {
                PipNoOpHelper.doNothing();
                RemoteAction action = RemoteActionFactory.createRemoteAction(pauseIcon, "PAUSE",
                        "PAUSE", pendingIntent);
                actions.add(action);
            }
            // The list holds exactly one action, chosen by currentState.
            builder.setActions(actions);
            return builder.build();
        } catch (Exception e) {
        }
        return null;
    }

}
