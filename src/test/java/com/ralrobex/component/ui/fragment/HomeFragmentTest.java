/*
 * Starts the app through the first-install guide with the MainScreens helpers, then checks the
 * home page as the back end fills it. The first test reads the header's day and logo, the hint
 * marquee's three texts and their rotation, and where the search entry and Listen lead. The second
 * test makes the home navigation's request fail through the back end's _outage route, then checks
 * that Retry brings the feed back. Both tests move time only by idling the main looper, and they
 * read started activities from Robolectric's queue for the application.
 */
package com.ralrobex.component.ui.fragment;

import static com.ralrobex.displayui.main.MainScreens.idle;
import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static com.ralrobex.displayui.main.MainScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.widget.MarqueeView;
import com.ralrobex.component.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.ChannelSubjectActivity;
import com.ralrobex.displayui.main.MainScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The home header (date, logo), the search entry with the back end's rotating hints, Listen, and the error state with Retry. */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {
    /**
     * Gives the device's day of the month with no leading zero (the 7th gives "7"), the form the
     * header's tvDay is compared against.
     */
    private static String today() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void headerHintsSearchAndListen() {
        // Read before the start so that a date change during the long waits still passes: the
        // header's day may match either this value or the day read after it.
        String before = today();
        AppMainActivity activity = MainScreens.throughGuide();
        View home = MainScreens.page(activity, 0).getView();
        // Waiting for a feed card's text makes sure the page has loaded before the header is read.
        waitForText(home, "Video: inside the new space station module");
        String day = ((TextView) home.findViewById(R.id.tvDay)).getText().toString();
        assertTrue(day, day.equals(before) || day.equals(today()));
        assertNotNull(((ImageView) home.findViewById(R.id.ivHomeLog)).getDrawable());

        // the hints of the back end (data/site.json), shown in turn
        MarqueeView hints = home.findViewById(R.id.mMarqueeView);
        // The marquee fills after the back end answers, so its children are polled for rather than
        // counted at once.
        waitFor("hints", () -> hints.getChildCount() == 3);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < hints.getChildCount(); i++) {
            texts.add(((TextView) hints.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Climate summit", "Markets today", "Panda cubs"), texts);
        // Keeps the view shown now, then waits for a different one, which proves the hints turn
        // over and do not merely load.
        View shown = hints.getCurrentView();
        waitFor("rotates", () -> hints.getCurrentView() != shown);

        // Empties the queue of started activities so the intent read next comes from the search
        // tap and not from the guide's start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.clSearch).performClick();
        idle(500);
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(search);
        assertTrue(search.getComponent().getClassName(), search.getComponent().getClassName().endsWith("SearchActivity"));

        // Listen opens the audio channel with its contents
        idle(1000);
        home.findViewById(R.id.llListen).performClick();
        idle(500);
        // startNext asserts the exact class of the queued intent and builds that activity with it,
        // so the channel loads its contents.
        ChannelSubjectActivity listen = MainScreens.startNext(ChannelSubjectActivity.class);
        waitForText(listen.getWindow().getDecorView(), "Morning briefing, 20 May");
    }

    @Test
    public void errorStateRetries() throws Exception {
        // the home navigation's first request fails; Retry asks again
        MainScreens.backend("_outage?path=api/rmrb-bff-display-en/display/en/c/bottomNavGroup/detail&count=1", null);
        AppMainActivity activity = MainScreens.throughGuide();
        View home = MainScreens.page(activity, 0).getView();
        TextView retry = waitForText(home, "Retry");
        // Not equal to VISIBLE accepts both GONE and INVISIBLE while the error state shows.
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.rv_content).getVisibility());
        retry.performClick();
        waitForText(home, "Video: inside the new space station module");
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_content).getVisibility());
    }
}
