/*
 * Hands a JSON push message to PushManager.deliverMessage, idles the main looper, and expects
 * exactly one notification titled with the message's "title". The saved intent behind the
 * notification's content PendingIntent must target NoViewActivity. Built from that intent,
 * NoViewActivity finishes itself, and because the app is not running, the next started activity is
 * SplashActivity.
 */
package com.fensatro.en.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.module.splash.activity.SplashActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A push message delivered by the push stand-in shows a notification whose tap goes through NoViewActivity. */
@RunWith(ProgramRunner.class)
public class PushNotificationTest {
    @Test
    public void messageShowsNotificationThatOpensNoViewActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // "title" becomes the notification title; pushLink carries the content type and id that
        // the tap resolves.
        String message = "{\"title\":\"Breaking\",\"contentTitle\":\"Leaders meet to discuss global trade and climate\","
                + "\"pushLink\":\"rmrbapp://app?contentType=8&contentId=10001\"}";
        PushManager.getInstance().deliverMessage(app, "task1", "msg1", message.getBytes(StandardCharsets.UTF_8));
        // Delivery posts its work to the main looper, so idling it lets the notification be shown
        // before the manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so a message shown twice fails here.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Breaking", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // getSavedIntent returns the intent the PendingIntent would send when the notification is
        // tapped.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NoViewActivity.class.getName(), tap.getComponent().getClassName());
        NoViewActivity noView = Robolectric.buildActivity(NoViewActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noView.isFinishing());
        // The splash start is read from the application's started activities, not from
        // NoViewActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        // the app is not running yet: the push is kept and the app starts from its splash
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
