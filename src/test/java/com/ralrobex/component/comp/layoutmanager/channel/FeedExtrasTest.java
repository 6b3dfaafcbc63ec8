/*
 * Screen tests that start the app past its guide with MainScreens and wait for the home feed's
 * known first story. They then scroll, tap and open the section drawer, polling with waitFor until
 * the asynchronous loads show up. Some tests change the back end through MainScreens.backend, for
 * example site pop-ups or request outages, and undo the change in a finally block so later tests
 * see the default data. The helpers shown and fromSectionDrawer find visible views and open
 * channels for several tests.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import static com.ralrobex.displayui.main.MainScreens.row;
import static com.ralrobex.displayui.main.MainScreens.tap;
import static com.ralrobex.displayui.main.MainScreens.waitFor;
import static com.ralrobex.displayui.main.MainScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.component.R;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.ChannelSubjectActivity;
import com.ralrobex.displayui.main.CommonSubjectActivity;
import com.ralrobex.displayui.main.MainScreens;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feeds' extras. */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedExtrasTest {
    /** A device that never subscribed finds the newsletter card on the feed's second page; the address it enters reaches the back end. */
    @Test
    public void emailSubscriptionCardOnSecondPage() throws Exception {
        AppMainActivity activity = MainScreens.throughGuide();
        Fragment home = MainScreens.page(activity, 0);
        // Waiting for this story makes sure the feed has loaded before the child fragments are
        // read.
        waitForText(home.getView(), "Video: inside the new space station module");
        // The home page's first child fragment is the feed of its first channel.
        Fragment column = home.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = MainScreens.list(column.getView());
        // Scrolling down to this story brings the list to the first page's end, so the next page,
        // which holds the card, is loaded.
        assertNotNull(MainScreens.scrollTo(list, "Museum night draws record crowds"));
        waitFor("subscription card", () -> MainScreens.scrollTo(list, "Subscribe to our newsletter to get the top stories in your inbox every day.") != null);
        // The card's OK opens the address input dialog. The idle that follows lets it show before
        // it is read as the latest dialog.
        MainScreens.findText(list, "OK").performClick();
        MainScreens.idle(500);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("reader@example.org");
        input.findViewById(R.id.iv_confirm).performClick();
        // Polls the back end's state text until the entered address appears. The lambda cannot
        // throw checked exceptions, so they are wrapped.
        waitFor("subscribed", () -> {
            try {
                return MainScreens.backend("_state", null).contains("reader@example.org");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // the back end's success (status 2) takes the card away; a second address is already subscribed (status 1)
        waitFor("success toast", () -> "Subscribed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Once the success toast has shown, the card must be gone from the list.
        assertNull(MainScreens.findText(list, "Subscribe to our newsletter to get the top stories in your inbox every day."));
        ((com.ralrobex.component.ui.fragment.ColumnFragment) column).sendSureRequest(0, "other@example.org");
        waitFor("already subscribed", () -> "You have already subscribed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The share corner of a home card opens the share panel for that story; "Copy link" puts the story's link on the clipboard. */
    @Test
    public void shareFromCardCopiesItsLink() {
        AppMainActivity activity = MainScreens.throughGuide();
        Fragment home = MainScreens.page(activity, 0);
        waitForText(home.getView(), "Video: inside the new space station module");
        RecyclerView list = MainScreens.list(home.getChildFragmentManager().getFragments().get(0).getView());
        View share = null;
        // Scrolls to each adapter position in turn so that card is laid out, then checks the
        // attached children for a share view that is actually shown.
        for (int i = 0; i < list.getAdapter().getItemCount() && share == null; i++) {
            list.scrollToPosition(i);
            MainScreens.idle(20);
            for (int c = 0; c < list.getChildCount() && share == null; c++) {
                View s = list.getChildAt(c).findViewById(R.id.ivShare);
                // The layout can hold an ivShare that is hidden, so only a shown one counts.
                share = s != null && s.isShown() ? s : null;
            }
        }
        assertNotNull("a card with a share corner", share);
        View card = share;
        // Climbs from the share view to the first ancestor with a click listener, which is the
        // card that takes the tap.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        long now = SystemClock.uptimeMillis();
        // A down event 2 px inside the card's bottom-right corner places the touch on the share
        // corner. The cancel ends the gesture without a click, so the only click is the
        // performClick below.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getWidth() - 2, card.getHeight() - 2, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, card.getWidth() - 2, card.getHeight() - 2, 0));
        card.performClick();
        waitFor("share panel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog panel = ShadowDialog.getLatestDialog();
        View copy = waitForText(panel.getWindow().getDecorView(), "Copy link");
        // "Copy link" is a text inside a clickable row, so the walk goes up to that row.
        while (!copy.hasOnClickListeners()) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor("link copied", () -> clip.getPrimaryClip() != null);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must end in "/h5/article-" followed by digits and ".html".
        assertTrue(link, link.matches(".*/h5/article-\\d+\\.html"));
    }

    /** Listen opens the audio channel, whose first group is gathered into the "Today's Audio" card listing that group's audios;
     *  the card's play button, tapped while one of them is paused, plays that one on. */
    @Test
    public void todayAudioCard() throws Exception {
        AppMainActivity activity = MainScreens.throughGuide();
        View home = MainScreens.page(activity, 0).getView();
        waitForText(home, "Video: inside the new space station module");
        // The extra idle lets the home screen settle before the Listen button is tapped.
        MainScreens.idle(1000);
        home.findViewById(R.id.llListen).performClick();
        MainScreens.idle(500);
        // startNext returns the activity started next, which must be a ChannelSubjectActivity.
        ChannelSubjectActivity listen = MainScreens.startNext(ChannelSubjectActivity.class);
        View screen = listen.getWindow().getDecorView();
        waitForText(screen, "Morning briefing, 20 May");
        // The card is the row that holds the "Today's Audio" title. The later look-ups search
        // inside it.
        View card = row(waitForText(screen, "Today's Audio"));
        waitForText(screen, "Morning briefing, 19 May");
        // Plays the podcast from its own row inside the card. The test treats audioPlayerState 1
        // as playing and 2 as paused.
        row(waitForText(card, "Podcast: the economy this week")).findViewById(R.id.llPlay).performClick();
        waitFor("playing", () -> CompAudioUtil.audioPlayerState == 1);
        View button = card.findViewById(R.id.imageView);
        button.performClick();
        waitFor("paused", () -> CompAudioUtil.audioPlayerState == 2);
        Thread.sleep(900); // the button takes taps 800 ms of the wall clock apart
        button.performClick();
        waitFor("playing again", () -> CompAudioUtil.audioPlayerState == 1);
        // Resuming must continue the same track, not switch to another audio of the card.
        assertEquals("Podcast: the economy this week", PlayerManager.getInstance().getCurrentPlayingMusic().contentBean.getNewsTitle());
    }

    /** The first shown view with the id under the view, or null. */
    static View shown(View view, int id) {
        // A depth-first, parent-first search. isShown also needs every ancestor to be visible, so
        // views on hidden branches are skipped.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the start, the section drawer's card with the title. */
    static void fromSectionDrawer(String title) {
        AppMainActivity activity = MainScreens.throughGuide();
        View home = MainScreens.page(activity, 0).getView();
        waitForText(home, "Video: inside the new space station module");
        MainScreens.idle(1000);
        // Opens the section drawer. Its list is taken as the parent of the row that holds a title
        // always present in it.
        home.findViewById(R.id.ivSection).performClick();
        RecyclerView sections = (RecyclerView) row(waitForText(activity.getWindow().getDecorView(), "Special: Climate Summit 2024")).getParent();
        // Clearing the recorded starts ensures the next started activity read afterwards comes
        // from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(MainScreens.scrollTo(sections, title)).performClick();
        MainScreens.idle(500);
    }

    /** The Business channel's corner ad (data/site.json cornerAdvs) floats over its feed; its tap opens the advertised story, its close removes it. */
    @Test
    public void cornerAdInChannelFeed() {
        fromSectionDrawer("Business section");
        View channel = MainScreens.startNext(ChannelSubjectActivity.class).getWindow().getDecorView();
        waitForText(channel, "Factory output beats forecasts");
        // The corner ad appears after the channel has loaded, so its view is polled for rather
        // than looked up once.
        waitFor("corner ad", () -> shown(channel, R.id.float_img) != null);
        shown(channel, R.id.float_img).performClick();
        MainScreens.idle(500);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        // The opened action's params is a JSON string. It must name content 10007 and contain
        // "ad_content_page".
        String params = ((ActionBean) opened.getSerializableExtra("action_key")).paramBean.params;
        assertTrue(params, params.contains("\"content_id\":\"10007\"") && params.contains("ad_content_page"));
        shown(channel, R.id.float_close).performClick();
        MainScreens.idle(500);
        // After the close button is tapped, no shown float_img may remain.
        assertNull(shown(channel, R.id.float_img));
    }

    /** A channel's easter egg pops up over its feed; its tap opens the special it advertises. */
    @Test
    public void easterEggInChannelFeedOpensItsContent() throws Exception {
        // Sets a pop-up for one page in the back end's site settings. The finally block restores
        // an empty map so no other test gets the pop-up.
        MainScreens.backend("_site", "{\"pagePopUps\": {\"3004\": \"801\"}}");
        try {
            fromSectionDrawer("Business section");
            View channel = MainScreens.startNext(ChannelSubjectActivity.class).getWindow().getDecorView();
            waitForText(channel, "Factory output beats forecasts");
            // Only a showing dialog with an img_close view counts, which sets the easter egg apart
            // from any other dialog.
            waitFor("easter egg", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.img_close) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.img).performClick();
            MainScreens.idle(500);
            CommonSubjectActivity topic = MainScreens.startNext(CommonSubjectActivity.class);
            waitForText(topic.getWindow().getDecorView(), "Summit pledges new funds for clean energy");
        } finally {
            MainScreens.backend("_site", "{\"pagePopUps\": {}}");
        }
    }

    /** The topic's vote leads its feed as a vote card; a signed-in reader's vote reaches the back end and the card shows the shares. */
    @Test
    public void voteCardLeadsTopicFeed() throws Exception {
        Wait.signIn("g-votecard", "Vote Reader");
        fromSectionDrawer("Special: Climate Summit 2024");
        CommonSubjectActivity topic = MainScreens.startNext(CommonSubjectActivity.class);
        View screen = topic.getWindow().getDecorView();
        waitForText(screen, "Summit pledges new funds for clean energy");
        RecyclerView feed = MainScreens.list(screen);
        // The vote card leads the feed, so the list goes back to the top before the card is looked
        // for.
        feed.scrollToPosition(0);
        MainScreens.idle(200);
        waitFor("vote card", () -> shown(feed, R.id.tv_vote_title) != null);
        TextView title = (TextView) shown(feed, R.id.tv_vote_title);
        assertTrue(title.getText().toString(), title.getText().toString().contains("Which measure matters most?"));
        // the deadline comes as milliseconds (data/site.json votes: 2030-12-31 23:59:59)
        String deadline = ((TextView) shown(feed, R.id.tv_vote_subtitle)).getText().toString();
        // A deadline of 23:59:59 on 31 December can show as the next day in a time zone ahead of
        // the data's, so the year may read 2030 or 2031.
        assertTrue(deadline, deadline.matches("Deadline · \\d\\d:\\d\\d, \\w{3} \\d\\d, 203[01]"));
        tap(waitForText(feed, "Renewable energy"));
        // 120 + 1 of the 205 + 1 votes of the two sides
        waitForText(feed, "58.7%");
        waitForText(feed, "41.3%");
        // Reads the vote status straight from the back end with the saved token. It must name
        // option 7011, the one just tapped.
        assertTrue(Wait.get("api/rmrb-contact/contact/en/c/vote/queryStatus?voteId=701", SpUtils.getUserToken()).contains("\"optionId\":\"7011\""));
    }

    /** A signed-in reader whose vote status cannot be fetched still finds the vote's options on the card. */
    @Test
    public void voteCardShowsOptionsWhenItsStatusFails() throws Exception {
        Wait.signIn("g-votestatus", "Status Reader");
        // Makes the next 50 status requests fail. The count of 0 in the finally block ends the
        // outage for later tests.
        MainScreens.backend("_outage?path=api/rmrb-contact/contact/en/c/vote/queryStatus&count=50", null);
        try {
            fromSectionDrawer("Special: Climate Summit 2024");
            View screen = MainScreens.startNext(CommonSubjectActivity.class).getWindow().getDecorView();
            waitForText(screen, "Summit pledges new funds for clean energy");
            RecyclerView feed = MainScreens.list(screen);
            feed.scrollToPosition(0);
            MainScreens.idle(200);
            // The options must show even though every status request failed.
            waitForText(feed, "Renewable energy");
        } finally {
            MainScreens.backend("_outage?path=api/rmrb-contact/contact/en/c/vote/queryStatus&count=0", null);
        }
    }
}
