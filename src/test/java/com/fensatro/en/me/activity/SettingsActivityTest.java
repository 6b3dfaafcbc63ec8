/*
 * Exercises the earlier version's Settings screen and the screens it opens, under Robolectric with
 * a lazily created GlobalApplication. Before each test, pointAtBackend writes the back-end address
 * into the preferences. Screens are reached by clicking a row, and next turns the started intent
 * into a built activity. Results are checked in the saved preferences through SPUtil, in UserInfo
 * and in the views, with idle or EarlyScreen.pause giving posted work time to run.
 */
package com.fensatro.en.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensatro.en.R;
import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.web.PureTextActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Settings, opened from the ME tab of the earlier version's home. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsActivityTest {

    /**
     * Runs main-looper work that falls due within the next 500 ms of simulated time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Asserts that the last click on from started the expected screen, then builds and sets up
     * that screen from the same intent. If nothing was started, next is null and getComponent
     * throws.
     */
    private static Activity next(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Before
    public void pointAtBackend() throws Exception {
        // Must run before anything creates the lazily started Application, so the back-end setting
        // is read from disk.
        StartEarlier.pointAtBackend();
    }

    @Test
    public void settingsChangeAutoplayPushCacheAndLogOut() throws Exception {
        Activity home = EarlyScreen.home();
        EarlyScreen.click(home, "ME");
        // Signs in first so that log out, at the end, has a session to close.
        EarlyScreen.signIn(home, "wx-settings", "Settings Tester");
        home.findViewById(R.id.mov_settings).performClick();
        Activity settings = next(home, SettingsActivity.class);

        // video autoplay: the choice is saved and shown in Settings
        settings.findViewById(R.id.sov_video_auto_play).performClick();
        Activity autoplay = next(settings, VideoAutoPlayActivity.class);
        autoplay.findViewById(R.id.rl_never).performClick();
        idle();
        // The value saved for the "never" row is the text Never, which the still open Settings
        // screen must then show.
        assertEquals("Never", SPUtil.get(SpKeyConst.key_video_auto_play, ""));
        EarlyScreen.waitFor(settings, "Never");

        // the push switch
        settings.findViewById(R.id.rl_receive_notifications).performClick();
        // The default true makes a missing key fail the assertion, so it passes only if one click
        // saved false.
        assertEquals(false, SPUtil.get(SpKeyConst.key_receive_notification, true));

        // clear cache after confirming
        settings.findViewById(R.id.sov_clear_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog is confirmed, the cache size label must read 0 Byte.
        EarlyScreen.waitFor(settings, "0 Byte");

        // the text pages
        settings.findViewById(R.id.sov_terms_of_service).performClick();
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(PureTextActivity.class.getName(), terms.getComponent().getClassName());

        // log out
        View logout = settings.findViewById(R.id.tv_log_out);
        logout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Log out is confirmed in a dialog and may finish after the click returns, so this polls
        // up to 400 pauses.
        for (int i = 0; i < 400 && UserInfo.getInstance().isLogin(); i++) {
            EarlyScreen.pause();
        }
        assertFalse(UserInfo.getInstance().isLogin());
        // The log-out button is hidden once the user is logged out.
        assertEquals(View.GONE, logout.getVisibility());
    }

    @Test
    public void versionLongPressOpensDebugScreenOnlyAfterRateAboutAndThreePresses() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View version = settings.findViewById(R.id.sov_version);
        // Rate us and About us are clicked first. The activities they started are then cleared, so
        // the null checks below see only what the long presses start.
        settings.findViewById(R.id.sov_rate_us).performClick();
        settings.findViewById(R.id.sov_about_us).performClick();
        shadowOf(settings).clearNextStartedActivities();
        // The first three long presses start nothing; the fourth opens OnlineDebugActivity.
        for (int i = 0; i < 3; i++) {
            version.performLongClick();
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
        version.performLongClick();
        assertEquals(OnlineDebugActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Font size: the bar dragged to its third tick saves "Large", shown in Settings, the sample and the open article. */
    @Test
    public void fontSizeDraggedToLargeIsSavedAndFollowedBySettingsAndTheOpenArticle() throws Exception {
        Activity home = EarlyScreen.home();
        EarlyScreen.click(home, "B&R");
        // An article is opened first so that its WebView is still alive when the font size
        // changes.
        EarlyScreen.click(home, "Leaders meet to discuss global trade and climate");
        Activity article = next(home, NewsDetailActivity.class);
        EarlyScreen.waitFor(article, "Related stories");
        EarlyScreen.click(home, "ME");
        home.findViewById(R.id.mov_settings).performClick();
        Activity settings = next(home, SettingsActivity.class);
        // Settings starts out showing the medium size.
        EarlyScreen.waitFor(settings, SpValueConst.type_font_size_medium);
        settings.findViewById(R.id.sov_font_size).performClick();
        Activity font = next(settings, FontSizeActivity.class);

        SeekBar bar = font.findViewById(R.id.seekBar);
        // Positions are measured on the track without padding. The thumb goes down at 10% of its
        // width, moves to 40% and is released at 70%, and the test expects that to land on the
        // third tick, saved as Large.
        float y = bar.getHeight() / 2f, left = bar.getPaddingLeft(), width = bar.getWidth() - left - bar.getPaddingRight();
        touch(bar, MotionEvent.ACTION_DOWN, left + width * 0.1f, y);
        touch(bar, MotionEvent.ACTION_MOVE, left + width * 0.4f, y);
        touch(bar, MotionEvent.ACTION_UP, left + width * 0.7f, y);
        idle();
        assertEquals(SpValueConst.type_font_size_large, SPUtil.get(SpKeyConst.key_font_size, ""));
        // The sample text's size must equal 20 sp converted to pixels with the display metrics,
        // within 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, font.getResources().getDisplayMetrics()),
                ((TextView) font.findViewById(R.id.tv_sample)).getTextSize(), 0.01f);
        EarlyScreen.waitFor(settings, SpValueConst.type_font_size_large);
        // The article left open receives a JavaScript call setting 18px. getLastLoadedUrl shows
        // only the most recent load.
        assertEquals("javascript:changeFontSize('18px')", shadowOf(webView(article.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static void touch(View v, int action, float x, float y) {
        // Builds one MotionEvent at (x, y) with both down time and event time set to now,
        // dispatches it to the view, then recycles it back to the pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static WebView webView(View v) {
        // Searches the view tree depth first and returns the first WebView, or null if there is
        // none. A view that is not a ViewGroup ends the loop at once.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
