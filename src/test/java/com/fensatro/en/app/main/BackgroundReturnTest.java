package com.fensatro.en.app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.me.activity.SettingsActivity;
import com.fensatro.en.news.EarlierHome;
import com.zenmero.en.base_module.manager.ApplicationRunStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/**
 * The earlier version sent to the background by the home button is in front again when the user comes back
 * through a screen not opened before, as a notification or a link opens. One test: ApplicationRunStateManager
 * is a per-process singleton.
 */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundReturnTest {

    @Test
    public void backThroughAnotherScreenIsInFront() throws Exception {
        EarlierHome.open().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ApplicationRunStateManager.getInstance().isAppBackGround());
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertFalse(ApplicationRunStateManager.getInstance().isAppBackGround());
    }
}
