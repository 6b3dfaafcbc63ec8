package com.fensatro.en.news.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A topic card of the feed opens the topic page with the topic's news (job 9). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicNewsActivityTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void topicPageListsTheTopicsNews() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        Intent open = EarlierHome.tap(home.get(), EarlierHome.feed(home, "2001"), "10040");
        assertEquals(TopicNewsActivity.class.getName(), open.getComponent().getClassName());
        TopicNewsActivity topic = Robolectric.buildActivity(TopicNewsActivity.class, open).setup().get();
        View root = topic.getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Summit pledges new funds for clean energy") != null));
        assertTrue(EarlierHome.findText(root, "Climate Summit 2024") != null);
    }
}
