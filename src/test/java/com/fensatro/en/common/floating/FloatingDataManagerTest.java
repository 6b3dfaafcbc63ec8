/*
 * Opens home, loads feed 2001, and waits for the floating window's close icon to appear. It then
 * taps the icon's parent and checks that the started intent carries news id 10040. Finally it
 * polls the back end's click count for window 801 until it reads one.
 */
package com.fensatro.en.common.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.navigator.PageConstant;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The News feed's floating promo window: a tap opens its content and is counted by the back end. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FloatingDataManagerTest {

    /**
     * Closes the home after every test, even a failing one.
     */
    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void tappingTheFloatingWindowOpensItsTopicAndCountsTheTap() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        EarlierHome.feed(home, "2001");
        // The close icon's presence shows that the window has been built; the tap then goes to the
        // icon's parent view.
        assertTrue(EarlierHome.waitFor(() -> home.get().findViewById(R.id.iv_close_audio_floating) != null));
        ((View) home.get().findViewById(R.id.iv_close_audio_floating).getParent()).performClick();
        Intent open = EarlierHome.next(home.get());
        // The window's content is opened by its news id, passed as a String extra.
        assertEquals("10040", open.getStringExtra(PageConstant.NEWS_ID));
        assertTrue(EarlierHome.waitFor(() -> {
            try {
                // A back-end error counts as "not yet", so waitFor keeps polling instead of
                // failing.
                return EarlierHome.backend("_earlyFloatClicks?windowId=801").contains("\"clicks\":1");
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
