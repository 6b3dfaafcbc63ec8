/*
 * Waits for the ad the start fetched, then runs the ad check again until the ad is marked
 * showable, then starts a splash and checks that it opens the ad screen. Two ad screens built from
 * the same intent then check the countdown and skip, and the tap that returns home with the ad's
 * news id.
 */
package com.fensatro.en.app.main.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fensatro.en.R;
import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.app.main.splash.SplashActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/** The launch ad, fetched at start, shown by the next splash with its skip countdown and its tap. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdvActivityTest {

    @Test
    public void cachedAdShowsWithCountdownSkipAndTap() throws Exception {
        StartEarlier.pointAtBackend();
        Context app = RuntimeEnvironment.getApplication();
        // Sets the guide key bri_guide to 1 before any splash starts, as the routing test's push
        // case does.
        app.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit().putInt("bri_guide", 1).commit();
        // GlobalApplication fetched the ad at start; the next start's fetch finds it kept and its picture marked
        for (int i = 0; i < 400 && AdvertisementQuickHelper.queryAdv() == null; i++) {
            // Each pause is 50 ms of looper time and 50 ms of real time, so 400 rounds allow up to
            // about 20 s.
            EarlyScreen.pause();
        }
        AdvUpdateEntity.checkAdv(app);
        for (int i = 0; i < 400 && !AdvertisementQuickHelper.isShowAdv(); i++) {
            EarlyScreen.pause();
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The splash's first started activity must be the ad screen; its intent is reused below to
        // build both ad screens.
        Intent adv = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), adv.getComponent().getClassName());

        // the countdown runs from the ad's 3 seconds; skip goes home
        Activity ad = Robolectric.buildActivity(AdvActivity.class, adv).setup().get();
        TextView skip = ad.findViewById(R.id.tv_skip);
        assertTrue(skip.getText().toString(), skip.getText().toString().contains("3"));
        // One second of looper time moves the countdown from 3 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(skip.getText().toString(), skip.getText().toString().contains("2"));
        skip.performClick();
        // The skip's started activity is read from that ad screen's own shadow.
        assertEquals(HomePageActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        // tapping the ad goes home with the ad's article to open
        Activity again = Robolectric.buildActivity(AdvActivity.class, adv).setup().get();
        // A second screen from the same intent, so the tap starts from a fresh countdown rather
        // than one already skipped.
        again.findViewById(R.id.iv_adv).performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The ad screen passes the ad itself on under detail_message_key, the extra the home
        // routes to content.
        assertEquals("10001", ((AdvDataBean) home.getSerializableExtra("detail_message_key")).getNewsId());
    }
}
