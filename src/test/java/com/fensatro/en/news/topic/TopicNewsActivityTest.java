/*
 * Drives the home feed through the EarlierHome helpers to tap a topic card, checks which activity
 * the resulting intent targets, then builds that activity from the same intent and polls its
 * window until the topic's news text appears. The share checks click the toolbar share icon, then
 * "More" in the newest dialog, and read the link out of the chooser intent's wrapped EXTRA_INTENT.
 * Two tests instead start TopicContainerActivity directly with a newsId and a news type. One makes
 * the back end fail first, and the other destroys an author topic right after its header is
 * filled. leave() closes the home helper after every test.
 */
package com.fensatro.en.news.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.navigator.PageConstant;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.transform.TopicContainerActivity;
import com.fensatro.en.transform.ui.AuthorListFragment;
import com.fensatro.en.transform.ui.ScrollNewsServerFragment;
import com.zenmero.en.base_module.view.status.Status;
import com.zenmero.en.base_module.view.status.StatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A topic card of the feed opens the topic page (shared through the system's panel), or for a scroll-news topic the topic container, with the topic's news. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicNewsActivityTest {

    /**
     * Runs after each test, including one whose assertion threw, so EarlierHome.close() is always
     * reached.
     */
    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void topicPageListsTheTopicsNews() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        // EarlierHome.tap returns the intent that tapping card 10040 in feed 2001 started; for
        // this topic it must target TopicNewsActivity.
        Intent open = EarlierHome.tap(home.get(), EarlierHome.feed(home, "2001"), "10040");
        assertEquals(TopicNewsActivity.class.getName(), open.getComponent().getClassName());
        // Building from the started intent hands the activity the card's extras; setup() runs it
        // through create, start and resume.
        TopicNewsActivity topic = Robolectric.buildActivity(TopicNewsActivity.class, open).setup().get();
        View root = topic.getWindow().getDecorView();
        // The news list loads asynchronously, so waitFor polls for the headline; the topic title
        // is checked directly only after the list has shown.
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Summit pledges new funds for clean energy") != null));
        assertTrue(EarlierHome.findText(root, "Climate Summit 2024") != null);
        // "More" of the share panel hands the topic's link to the system's share
        root.findViewById(R.id.topiclist_toolbar_iv_share).performClick();
        // The dialog opened by the share click just above is the newest one, so getLatestDialog
        // returns the share panel.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_more).performClick();
        Intent chooser = EarlierHome.next(topic);
        // The chooser wraps the real send intent in EXTRA_INTENT, and the link is that inner
        // intent's EXTRA_TEXT; the link is also the assertion message, so a failure prints it.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.endsWith("h5/article-10040.html"));
    }

    @Test
    public void scrollNewsTopicOpensTheContainerWithItsNewsCollectAndShare() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        // This card comes from the "Sections" channel's list 2090 rather than the main feed, and
        // its intent goes to the container activity instead.
        Intent open = EarlierHome.tap(home.get(), EarlierHome.channel(home, "Sections", "2090"), "10042");
        assertEquals(TopicContainerActivity.class.getName(), open.getComponent().getClassName());
        // NEWS_TYPE must be 3 here; the default of -1 makes a missing extra fail the check instead
        // of matching.
        assertEquals(3, open.getIntExtra(PageConstant.NEWS_TYPE, -1));
        TopicContainerActivity topic = Robolectric.buildActivity(TopicContainerActivity.class, open).setup().get();
        // With type 3, the container holds a ScrollNewsServerFragment, which is looked up by its
        // class name used as the fragment tag.
        assertTrue(topic.getSupportFragmentManager().findFragmentByTag(ScrollNewsServerFragment.class.getName()) != null);
        View root = topic.getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Kite makers keep an old craft alive") != null));
        assertTrue(EarlierHome.findText(root, "Culture archive") != null);
        // collect, not logged in: kept as a local favourite of the topic
        root.findViewById(R.id.topiclist_toolbar_iv_collection).performClick();
        // Collecting completes asynchronously, so the test waits for the icon's selected state
        // before reading the database.
        assertTrue(EarlierHome.waitFor(() -> root.findViewById(R.id.topiclist_toolbar_iv_collection).isSelected()));
        // The favourite is stored under the topic id 10042 and flagged with isTopic 1; a missing
        // row makes load return null and the test fail.
        assertEquals(1, GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load("10042").getIsTopic());
        // share through the system's panel: the topic's share link
        root.findViewById(R.id.topiclist_toolbar_iv_share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.share_more).performClick();
        Intent chooser = EarlierHome.next(topic);
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared link must end with this topic's id, 10042, not with the id of the feed topic
        // in the first test.
        assertTrue(link, link.endsWith("h5/article-10042.html"));
    }

    @Test
    public void sharingATopicWhoseLoadFailedStartsNoShare() throws Exception {
        // The app's requests are pointed at the back end before the failure is arranged and before
        // the activity starts.
        StartEarlier.pointAtBackend();
        // The request names the topic list path and a 500 status, so the page's load fails and the
        // test waits for NET_ERROR.
        EarlierHome.backend("_outage?path=app/300/topic/bri/detail/list&count=1&status=500");
        // The intent is built by hand with the same two extras a scroll-news card carries, so no
        // home screen is needed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicContainerActivity.class)
                .putExtra("newsId", "10042").putExtra(PageConstant.NEWS_TYPE, 3);
        TopicContainerActivity topic = Robolectric.buildActivity(TopicContainerActivity.class, open).setup().get();
        StatusView status = topic.findViewById(R.id.sv_status);
        assertTrue(EarlierHome.waitFor(() -> status.getCurStatus() == Status.NET_ERROR));
        topic.findViewById(R.id.topiclist_toolbar_iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_more).performClick();
        // With the load failed, "More" must start nothing: getNextStartedActivity returns null
        // when no activity was started.
        assertNull(shadowOf(topic).getNextStartedActivity());
    }

    @Test
    public void leavingAnAuthorTopicJustAfterItsHeaderIsFilledDoesNotCrash() throws Exception {
        StartEarlier.pointAtBackend();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicContainerActivity.class)
                .putExtra("newsId", "10042").putExtra(PageConstant.NEWS_TYPE, 1);
        ActivityController<TopicContainerActivity> topic = Robolectric.buildActivity(TopicContainerActivity.class, open).setup();
        // Polls until the topic detail for 10042 is stored in the database, so onDBResult below
        // gets a filled record.
        assertTrue(EarlierHome.waitFor(() -> GreenDaoHelper.getDaoInstance().getLTopicDetailBeanDao().load("10042") != null));
        AuthorListFragment author = (AuthorListFragment) topic.get().getSupportFragmentManager().findFragmentByTag(AuthorListFragment.class.getName());
        // the stored topic fills the header, and the user leaves at once
        author.onDBResult(GreenDaoHelper.getDaoInstance().getLTopicDetailBeanDao().load("10042"));
        topic.pause().stop().destroy();
        // Runs the main looper's work that falls due in the 200 ms after destruction; the test has
        // no assertion and passes only if none of that work throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
