/*
 * Opens the news detail for an article (10001) and for a gallery (10020) through EarlierHome, then
 * checks what each one renders. The tests cover the title, a tag and the related stories, the
 * gallery pager's page count and label, and a logged-out favourite saved to the local GreenDao
 * store. Each test waits for its content to appear before it asserts anything or clicks, and
 * leave() closes the screen after each test.
 */
package com.fensatro.en.news.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fensatro.en.R;
import com.fensatro.en.dao.greendao.GreenDaoHelper;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Article and gallery detail opened from the News feed. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsDetailActivityTest {

    @After
    public void leave() {
        // Runs after every test, so each one opens its own detail screen.
        EarlierHome.close();
    }

    @Test
    public void articleShowsTitleTagsAndRelatedStories() throws Exception {
        View root = EarlierHome.detail("10001").getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Leaders meet to discuss global trade and climate") != null));
        // Runs only after the title wait, so the article has already loaded when the tag is looked
        // up.
        assertTrue(EarlierHome.findText(root, "climate") != null);
        // related stories: the channel's other news
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "In pictures: spring harvest across the plains") != null));
    }

    @Test
    public void galleryCardOpensItsPictures() throws Exception {
        NewsDetailActivity detail = EarlierHome.detail("10020");
        // Waits for both the pager and its adapter, because the pager can exist before its
        // pictures are set.
        assertTrue(EarlierHome.waitFor(() -> detail.findViewById(R.id.news_detail_pager) != null
                && ((ViewPager) detail.findViewById(R.id.news_detail_pager)).getAdapter() != null));
        assertEquals(4, ((ViewPager) detail.findViewById(R.id.news_detail_pager)).getAdapter().getCount());
        // The size label shows the total number of pictures after a slash: 4 pictures give "/4".
        assertEquals("/4", ((TextView) detail.findViewById(R.id.news_detail_image_size)).getText().toString());
    }

    @Test
    public void favouriteLoggedOutIsKeptLocally() throws Exception {
        NewsDetailActivity detail = EarlierHome.detail("10001");
        View root = detail.getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Leaders meet to discuss global trade and climate") != null));
        View collect = detail.findViewById(R.id.news_detail_collect);
        collect.performClick();
        // The selected state is the visible result of the click, and the test waits for it before
        // reading the database.
        assertTrue(EarlierHome.waitFor(() -> collect.isSelected()));
        // The favourite is looked up by news id in the local favorites table. Its stored title
        // matching the article shows that the logged-out favourite was kept on the device.
        assertEquals("Leaders meet to discuss global trade and climate",
                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load("10001").getNewsTitle());
    }
}
