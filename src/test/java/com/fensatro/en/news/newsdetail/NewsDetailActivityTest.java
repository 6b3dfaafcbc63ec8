package com.fensatro.en.news.newsdetail;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Article and gallery detail opened from the News feed (job 5). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsDetailActivityTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void articleShowsTitleTagsAndRelatedStories() throws Exception {
        View root = EarlierHome.detail("10001").getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Leaders meet to discuss global trade and climate") != null));
        assertTrue(EarlierHome.findText(root, "climate") != null);
        // related stories: the channel's other news
        assertTrue(EarlierHome.findText(root, "In pictures: spring harvest across the plains") != null);
    }
}
