/*
 * Each test starts from a fresh home, built with its tab singletons reset and focused so the
 * consent dialog appears, and then accepts or declines it. Accepting stores the consent flag and
 * lets the search, channel and ME-tab settings screens open from their controls. Declining leaves
 * the flag false and restarts the home with an exit extra. A recreate after accepting must leave
 * exactly one news-tab fragment.
 */
package com.fensatro.en.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensatro.en.R;
import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.search.ui.SearchActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.me.activity.SettingsActivity;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.news.channel.NewsChannelActivity;
import com.fensatro.en.news.newstab.NewsTabLayout;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The earlier version's home: its privacy-consent dialog on first focus. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePageActivityTest {
    /**
     * Rebuilt before every test, so no dialog or fragment state carries over between tests.
     */
    private ActivityController<HomePageActivity> home;

    @Before
    public void start() throws Exception {
        StartEarlier.pointAtBackend();
        home = EarlyScreen.homeScreen();
        // Window focus is what brings up the consent dialog; two seconds of looper time let it
        // show.
        home.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void acceptingConsentIsRemembered() {
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.privacy_sure).performClick();
        assertFalse(consent.isShowing());
        // Reading with a false default means a missing key fails the check, so only a stored true
        // passes.
        assertEquals(true, SPUtil.get(SpKeyConst.PRIVACY_POLICY_STATUS, false));
    }

    @Test
    public void decliningConsentLeavesTheApp() {
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.privacy_cancel).performClick();
        // Idles so the declined dialog's follow-up runs before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(false, SPUtil.get(SpKeyConst.PRIVACY_POLICY_STATUS, false));
        android.content.Intent exit = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), exit.getComponent().getClassName());
        // The default false makes this check fail when the exit extra is absent.
        assertTrue(exit.getBooleanExtra("exit", false));
    }

    /** After consent each screen reports its analytics session (the served UMeng classes) as it opens. */
    @Test
    public void afterConsentChannelsSearchAndSettingsOpen() {
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_sure).performClick();
        opens(R.id.newtab_newtype_topsearch_button, SearchActivity.class);
        opens(R.id.rl_home_channel_layer, NewsChannelActivity.class);
        // The settings control lives on the ME tab, so the tab is opened by its label first.
        EarlyScreen.click(home.get(), "ME");
        opens(R.id.mov_settings, SettingsActivity.class);
    }

    /** A home recreated from its saved state shows the restored news tab, not a second one over it. */
    @Test
    public void recreatedHomeKeepsOneNewsTab() {
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_sure).performClick();
        // Recreating hands the saved state to a new activity whose fragment manager restores its
        // fragments, so the count catches a second news tab added on top of the restored one.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int newsTabs = 0;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            newsTabs += f instanceof NewsTabLayout ? 1 : 0;
        }
        assertEquals(1, newsTabs);
    }

    /**
     * Fails if the control never appears; otherwise it clicks the nearest clickable view at or
     * above the control and checks that the next started intent names the expected screen.
     */
    private void opens(int id, Class<? extends Activity> screen) {
        assertTrue(EarlierHome.waitFor(() -> home.get().findViewById(id) != null));
        View tapped = home.get().findViewById(id);
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent(); // a tap goes to the nearest view that takes it
        }
        tapped.performClick();
        Intent open = EarlierHome.next(home.get());
        assertEquals(screen.getName(), open.getComponent().getClassName());
        // Opening the screen with that very intent and then destroying it exercises its start and
        // its end without leaving it open for the next call.
        Robolectric.buildActivity(screen, open).setup().pause().stop().destroy();
    }
}
