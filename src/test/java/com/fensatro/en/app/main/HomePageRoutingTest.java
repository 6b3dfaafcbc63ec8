/*
 * Checks how the home routes extras to content screens, and how a push message becomes a
 * notification whose tap passes the message on. The helper opens a home with given extras once all
 * four tab labels show. It flattens the next started intent into its short class name and extra
 * values, so tests can search it for an expected id. The push test drives the message through
 * delivery, the service, the notification and its receiver.
 */
package com.fensatro.en.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.adv.AdvDataBean;
import com.fensatro.en.app.main.splash.SplashActivity;
import com.fensatro.en.common.bean.PushMessageBean;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.push.NotificationReceiver;
import com.fensatro.en.push.PushIntentService;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** The home's four tabs and its routing of ad, push and deep-link extras; a push end to end. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePageRoutingTest {

    @Before
    public void backend() throws Exception {
        StartEarlier.pointAtBackend();
    }

    /** The content screen the home opened for the extras, as the ids its intent carries. */
    private static String opened(Intent extras) throws Exception {
        // A plain home starts first, with the tab singletons reset by EarlyScreen, before the home
        // that carries the extras.
        EarlyScreen.home();
        Activity home = Robolectric.buildActivity(HomePageActivity.class, extras).setup().get();
        // Waiting for every tab label means the home has laid out its tabs before its started
        // activity is read.
        for (String tab : new String[] {"NEWS", "VIDEO", "B&R", "ME"}) {
            EarlyScreen.waitFor(home, tab);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        StringBuilder b = new StringBuilder(next.getComponent().getShortClassName());
        Bundle e = next.getExtras();
        // Null extras become an empty set, so the result is then the class name alone; a bundle
        // holding 10001 gives the name followed by " 10001".
        for (String k : e == null ? java.util.Collections.<String>emptySet() : e.keySet()) {
            b.append(' ').append(e.get(k));
        }
        return b.toString();
    }

    @Test
    public void adPushAndDeepLinkExtrasOpenTheirContent() throws Exception {
        AdvDataBean ad = new AdvDataBean();
        ad.setNewsId("10001");
        String fromAd = opened(new Intent().putExtra("detail_message_key", ad));
        // The string is the failure message, so a miss shows what the home did open.
        assertTrue(fromAd, fromAd.contains("10001"));
        PushMessageBean push = new PushMessageBean();
        push.setId("10004");
        push.setContentTitle("Panda cubs make first public appearance");
        assertTrue(opened(new Intent().putExtra("gt_message_key", push)).contains("10004"));
    }

    @Test
    public void pushMessageShowsNotificationWhoseTapOpensTheContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the splash registers the push service (the push setting is on by default)
        app.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit().putInt("bri_guide", 1).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Drops the services the splash started, so the next started service read below is the one
        // the message caused.
        shadowOf(app).clearStartedServices();
        String message = "{\"id\":\"10004\",\"title\":\"Breaking\",\"contentTitle\":\"Panda cubs make first public appearance\"}";
        // The payload's id 10004 is what the opened screen's extra must carry at the end.
        PushManager.getInstance().deliverMessage(app, "task1", "msg1", message.getBytes(StandardCharsets.UTF_8));
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(PushIntentService.class.getName(), toService.getComponent().getClassName());
        // Runs the service's intent handling directly on this thread with the captured intent.
        Robolectric.buildIntentService(PushIntentService.class, toService).create().handleIntent();
        // Runs any main-looper work the handling posted, before the notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's tap is a pending intent; its saved intent shows where the tap would
        // go.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        // Delivers that intent to the receiver by hand, as the system would on a tap.
        new NotificationReceiver().onReceive(app, tap);
        Intent next = shadowOf(app).getNextStartedActivity();
        PushMessageBean bean = (PushMessageBean) next.getSerializableExtra("gt_message_key");
        assertEquals("10004", bean.getId());
    }
}
