package com.ralrobex.displayui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.R;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The splash ad of the back end's launchPage (SplashHelper), cached on one start, shown with its countdown on the next. */
@RunWith(ProgramRunner.class)
public class SplashAdTest {
    /** data/site.json's launch page. */
    private static final String LAUNCH = "{\"launch\": {\"id\": \"1\", \"screenName\": \"Welcome\", \"img\": \"0d47a1\", \"durations\": \"3\", "
            + "\"showType\": \"1\", \"screenType\": \"1\", \"isAd\": \"0\", \"objectType\": \"8\", \"objectId\": \"10001\"}}";

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** First start through the guide fetches the launch page and caches its image; then the next start. */
    private static AppMainActivity secondStart(String launch) throws Exception {
        AppMainActivity first = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle(2000);
        first.guideHelper.guideViewPager.setCurrentItem(3);
        idle(2000);
        first.findViewById(R.id.iventer).performClick();
        MainScreens.waitFor("splash cached", SpUtils::hasSplashCache);
        first.finish();
        idle(1000);
        if (launch != null) {
            MainScreens.backend("_site", launch);
        }
        // a new process reads the agreement flag again (MyApplication.onCreate)
        Constants.isFirst = SpUtils.isFirstAgreementFlag();
        assertFalse(Constants.isFirst);
        // frames wait for the looper's time, so only idle moves the countdown's clock (else each frame of the start's
        // animations moves it on, by as many frames as the machine's speed lets in)
        ShadowChoreographer.setPaused(true);
        AppMainActivity second = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle(100);
        return second;
    }

    @Test
    public void cachedAdCountsDownAndItsTapOpensTheArticle() throws Exception {
        AppMainActivity activity = secondStart(null);
        assertEquals(View.VISIBLE, activity.flsplashContainer.getVisibility());
        TextView time = activity.findViewById(R.id.tvdowntime);
        // durations "3" in data/site.json
        assertEquals("3s Skip", time.getText().toString());
        idle(1000);
        assertEquals("2s Skip", time.getText().toString());
        TextView jump = MainScreens.findText(activity.getWindow().getDecorView(), "Click to visit the details page");
        assertNotNull(jump);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((View) jump.getParent()).performClick();
        idle(500);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().contains("Article"));
        ActionBean action = (ActionBean) opened.getSerializableExtra("action_key");
        assertTrue(action.paramBean.params, action.paramBean.params.contains("\"content_id\":\"10001\""));
        assertEquals(View.VISIBLE, activity.mainBottomBar.getVisibility());
        assertEquals(View.GONE, activity.flsplashContainer.getVisibility());
        // the tap ends the countdown
        idle(1000);
        assertEquals("2s Skip", time.getText().toString());
    }

    /** The start's refresh brings another launch page for the next start; the tap opens the one shown. */
    @Test
    public void tapOpensTheShownAdWhileTheRefreshCachesAnother() throws Exception {
        try {
            AppMainActivity activity = secondStart(LAUNCH.replace("10001", "10002"));
            MainScreens.waitFor("refresh cached", () -> SpUtils.getSplashCache().contains("10002"));
            TextView jump = MainScreens.findText(activity.getWindow().getDecorView(), "Click to visit the details page");
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ((View) jump.getParent()).performClick();
            idle(500);
            ActionBean action = (ActionBean) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("action_key");
            assertTrue(action.paramBean.params, action.paramBean.params.contains("\"content_id\":\"10001\""));
        } finally {
            MainScreens.backend("_site", LAUNCH);
        }
    }

    /** The start's refresh brings a launch page of an unknown show type: the shown ad counts down to its own end. */
    @Test
    public void shownAdCountsDownWhenTheRefreshBringsAnUnknownShowType() throws Exception {
        try {
            AppMainActivity activity = secondStart(LAUNCH.replace("\"showType\": \"1\"", "\"showType\": \"9\""));
            MainScreens.waitFor("refresh cleared the cache", () -> !SpUtils.hasSplashCache());
            Thread.sleep(500); // the refresh goes on after it clears the cache, on its own thread
            assertEquals(View.VISIBLE, activity.flsplashContainer.getVisibility());
            for (int second = 0; second < 4; second++) {
                idle(1000); // one tick a call: each idle moves the clock first, then runs what is due
            }
            assertEquals(View.GONE, activity.flsplashContainer.getVisibility());
        } finally {
            MainScreens.backend("_site", LAUNCH);
        }
    }

    @Test
    public void skipEndsTheCountdown() throws Exception {
        AppMainActivity activity = secondStart(null);
        TextView time = activity.findViewById(R.id.tvdowntime);
        assertTrue(time.isShown());
        time.performClick();
        idle(500);
        assertEquals(View.GONE, activity.flsplashContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.mainBottomBar.getVisibility());
    }
}
