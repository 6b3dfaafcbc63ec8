/*
 * Opens home and taps feed cards by news id, checking the class name and extras of each started
 * intent. Article and gallery cards both open NewsDetailActivity and differ only in NEWS_TYPE. The
 * topic card opens TopicNewsActivity and the Live card opens LiveRoomActivity. The Sections H5
 * card opens the web screen with its URL. Class names are compared as strings.
 */
package com.fensatro.en.common.navigator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A feed card opens the page of its kind: article, gallery, topic, live room, H5 (NavigatorManager, PageNavigator, NavigatorImpl). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NavigatorImplTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void cardsOpenThePageOfTheirKind() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        // Feed 2001 supplies the list used for the article, gallery and topic taps.
        RecyclerView top = EarlierHome.feed(home, "2001");

        // tap finds the card for the given id in the list and returns the intent it started.
        Intent article = EarlierHome.tap(home.get(), top, "10008");
        assertEquals("com.fensatro.en.news.newsdetail.NewsDetailActivity", article.getComponent().getClassName());
        assertEquals("10008", article.getStringExtra(PageConstant.NEWS_ID));
        assertEquals(PageConstant.VALUE_NEWS_NORMAL, article.getStringExtra(PageConstant.NEWS_TYPE));

        Intent gallery = EarlierHome.tap(home.get(), top, "10020");
        assertEquals("com.fensatro.en.news.newsdetail.NewsDetailActivity", gallery.getComponent().getClassName());
        assertEquals(PageConstant.VALUE_NEWS_IMAGE, gallery.getStringExtra(PageConstant.NEWS_TYPE));

        Intent topic = EarlierHome.tap(home.get(), top, "10040");
        assertEquals("com.fensatro.en.news.topic.TopicNewsActivity", topic.getComponent().getClassName());
        assertEquals("10040", topic.getStringExtra(PageConstant.NEWS_ID));

        // channel switches to the Live tab, channel 2102, and returns its list for the tap.
        Intent live = EarlierHome.tap(home.get(), EarlierHome.channel(home, "Live", "2102"), "10050");
        assertEquals("com.fensatro.en.news.live.LiveRoomActivity", live.getComponent().getClassName());
        // The default is -1, so a missing extra fails the check rather than passing as some other
        // value.
        assertEquals(1, live.getIntExtra(PageConstant.LIVE_STATUS, -1));

        Intent h5 = EarlierHome.tap(home.get(), EarlierHome.channel(home, "Sections", "2090"), "10070");
        assertEquals("com.fensatro.en.common.web.WebsitesSearchNewsActivity", h5.getComponent().getClassName());
        // The page URL is the path h5/quiz.html under the runner's base URL.
        assertEquals(ProgramRunner.baseUrl() + "h5/quiz.html", h5.getStringExtra(PageConstant.LINK_URL));
    }
}
