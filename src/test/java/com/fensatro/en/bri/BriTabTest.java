/*
 * Walks the B&R tab of the home that EarlyScreen opens, finding views by their visible text. It
 * steps through the channel tabs, the BRI News list, the BRNN strips, an article, a topic with its
 * collect button, and the Resources rows. Each started intent is built into its activity and
 * checked for content. A second test sends two BriNewsDetailModel.getAppNews requests back to back
 * and checks that each callback counts only in its own caller's slot.
 */
package com.fensatro.en.bri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.britopic.ui.BRITopicActivity;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.bri.britopiclist.ui.BRITopicListActivity;
import com.fensatro.en.bri.newsdetail.model.BriNewsDetailModel;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.EarlierHome;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The B&R tab from the earlier version's home, against the back-end stand-in. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BriTabTest {

    @Test
    public void briTabShowsChannelsListsAndOpensTopics() throws Exception {
        StartEarlier.pointAtBackend();
        Activity home = EarlyScreen.home();
        EarlyScreen.click(home, "B&R");
        // channel tabs from bri/channel/list, the BRI News list from bri/list (channels 2001, 2002, 2004)
        EarlyScreen.waitFor(home, "BRNN");
        EarlyScreen.waitFor(home, "Resources");
        EarlyScreen.waitFor(home, "Summit pledges new funds for clean energy");
        // BRNN: a strip per country channel (China, Culture)
        EarlyScreen.click(home, "BRNN");
        EarlyScreen.waitFor(home, "Panda cubs make first public appearance");
        EarlyScreen.click(home, "BRI News");
        // an article opens the article page with its text
        EarlyScreen.click(home, "Leaders meet to discuss global trade and climate");
        // getNextStartedActivity also removes the start it returns, so the later checks on home
        // see only intents started after this one.
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // Built from the exact intent that home sent, so the screen gets whatever extras the click
        // put there.
        Activity articleScreen = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        EarlyScreen.waitFor(articleScreen, "Related stories");

        // the special (a topic) opens the BRI topic with its contents
        EarlyScreen.click(home, "Special: Climate Summit 2024");
        Intent topic = shadowOf(home).getNextStartedActivity();
        // Checked for null first, so a missing start fails here rather than as a
        // NullPointerException on getComponent.
        assertNotNull(topic);
        assertEquals(BRITopicActivity.class.getName(), topic.getComponent().getClassName());
        Activity topicScreen = Robolectric.buildActivity(BRITopicActivity.class, topic).setup().get();
        EarlyScreen.waitFor(topicScreen, "Climate Summit 2024");
        EarlyScreen.scrollTo(topicScreen, "Summit pledges new funds for clean energy");
        // a guest's collect keeps the topic in the local favourites
        View collect = topicScreen.findViewById(R.id.topiclist_toolbar_iv_collection);
        collect.performClick();
        // 500 ms of looper time lets the collect's posted work finish before the selected state
        // and the favourites table are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(collect.isSelected());
        // A guest's collect is expected to leave a row under id 10040 in the GreenDao favourites
        // table.
        assertNotNull(GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load("10040"));

        // the resources tab: a row per channel, opening its topic list
        EarlyScreen.click(home, "Resources");
        View row = EarlyScreen.waitFor(home, "Business");
        // Climbs from the "Business" text through its parents until one contains brnn_more, which
        // is that row's own more button.
        while (row.findViewById(R.id.brnn_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.brnn_more).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(BRITopicListActivity.class.getName(), list.getComponent().getClassName());
        Activity listScreen = Robolectric.buildActivity(BRITopicListActivity.class, list).setup().get();
        EarlyScreen.scrollTo(listScreen, "Markets close higher on tech gains");
    }

    /** Two article requests close together (the list preloading, an article opening): each caller hears its own. */
    @Test
    public void articleRequestsCloseTogetherEachAnswerTheirOwnCaller() throws Exception {
        StartEarlier.pointAtBackend();
        // The application is loaded lazily here, so this call creates it before the model is used.
        RuntimeEnvironment.getApplication();
        // One counter per caller, indexed by i; an array lets the anonymous callbacks update it.
        int[] heard = new int[2];
        for (int i = 0; i < 2; i++) {
            // The anonymous class needs an effectively final copy of the loop index.
            int caller = i;
            // Requests ids "10000" and "10001" one right after the other without waiting in
            // between.
            BriNewsDetailModel.getAppNews("1000" + i, new Callback() {
                @Override
                public void onResponse(Response response) {
                    heard[caller]++;
                }

                @Override
                public void onFailure(Exception e) {
                    heard[caller]++;
                }
            });
        }
        // Waits until two answers have arrived in total, whether successes or failures. With the
        // total at 2, heard[0] == 1 also means heard[1] == 1.
        assertTrue(EarlierHome.waitFor(() -> heard[0] + heard[1] == 2));
        assertEquals(1, heard[0]);
    }
}
