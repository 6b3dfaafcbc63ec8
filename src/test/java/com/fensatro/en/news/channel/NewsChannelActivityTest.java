/*
 * Tests the News tab's channel strip against the channel manager, driven by the back end. With
 * nothing saved, the manager alone must list more than 10 channels. From the home screen, tapping
 * the channel layer starts NewsChannelActivity. That activity is built from the same intent, put
 * in edit mode, and the item at position 2 is tapped. Edit is then toggled again to save. The back
 * end's list for this device must then show channel 2002 as unsubscribed. A third test checks that
 * the strip loses one tab and that index 1 now holds the former third tab's channel id.
 */
package com.fensatro.en.news.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.BasePagerAdapter;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.news.newslist.NewsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The News tab's channel strip and the channel manager: unsubscribing a channel is saved to the back end. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsChannelActivityTest {

    @After
    public void leave() {
        // EarlierHome keeps the opened home in a static field, and the tab fragments are
        // process-wide singletons, so a home left open would carry into the next test.
        EarlierHome.close();
    }

    @Test
    public void withNoSavedChannelsTheBackEndsChannelsAreListed() throws Exception {
        // Only the back end is set up; no consent is given and no home screen is opened before the
        // manager is built.
        StartEarlier.pointAtBackend();
        NewsChannelActivity channels = Robolectric.buildActivity(NewsChannelActivity.class).setup().get();
        RecyclerView list = channels.findViewById(R.id.recycler_view);
        // waitFor gives up after 1200 steps and returns false, so a list that never loads fails
        // here instead of hanging.
        assertTrue(EarlierHome.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10));
    }

    @Test
    public void unsubscribingAChannelIsSavedForTheDevice() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        // Waiting for channel 2001's feed makes sure the home screen has loaded its channels
        // before the strip is checked.
        EarlierHome.feed(home, "2001");
        assertTrue(EarlierHome.findText(home.get().findViewById(R.id.tab_layout_news), "World") != null);
        home.get().findViewById(R.id.rl_home_channel_layer).performClick();
        Intent open = EarlierHome.next(home.get());
        assertEquals(NewsChannelActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the manager is built
        // from the recorded intent.
        NewsChannelActivity channels = Robolectric.buildActivity(NewsChannelActivity.class, open).setup().get();
        RecyclerView list = channels.findViewById(R.id.recycler_view);
        assertTrue(EarlierHome.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10));
        assertTrue(EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        channels.findViewById(R.id.commonlayout_headtool_righttext).performClick(); // edit
        // Toggling edit may rebind the rows, so the test waits for position 2 again before reading
        // it.
        assertTrue(EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        // my channels follow the header: Home at 1, World at 2
        assertEquals("World", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv)).getText().toString());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv).performClick();
        // The result is ignored; this only lets the list settle before done is tapped.
        EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        channels.findViewById(R.id.commonlayout_headtool_righttext).performClick(); // done: saved

        String device = AppInfo.getInstance().getDeviceId();
        // The save is checked by polling the back end. A failed request counts as not saved yet.
        assertTrue(EarlierHome.waitFor(() -> {
            try {
                String l = EarlierHome.backend("app/300/channel/list?deviceId=" + device);
                // The fragment is matched as exact serialized JSON, so it depends on field order
                // as well as values.
                return l.contains("\"uniqueID\":\"2002\",\"deleteable\":1,\"dragable\":1,\"isNew\":0,\"subscribed\":0");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void afterUnsubscribingAChannelTheNextTabKeepsItsOwnFeed() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        EarlierHome.feed(home, "2001");
        // the user looks at the third tab, then unsubscribes the second of my channels
        ViewPager pager = home.get().findViewById(R.id.view_pager_news);
        BasePagerAdapter tabs = (BasePagerAdapter) pager.getAdapter();
        // The tab count is taken before unsubscribing, to compare against afterwards.
        int count = tabs.getCount();
        pager.setCurrentItem(2, false);
        // The third fragment's channel id can be empty until it loads, so the test waits before
        // reading it.
        assertTrue(EarlierHome.waitFor(() -> !((NewsFragment) tabs.getItem(2)).getmChannelUniqueId().isEmpty()));
        String third = ((NewsFragment) tabs.getItem(2)).getmChannelUniqueId();
        home.get().findViewById(R.id.rl_home_channel_layer).performClick();
        NewsChannelActivity channels = Robolectric.buildActivity(NewsChannelActivity.class, EarlierHome.next(home.get())).setup().get();
        RecyclerView list = channels.findViewById(R.id.recycler_view);
        assertTrue(EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        channels.findViewById(R.id.commonlayout_headtool_righttext).performClick(); // edit
        assertTrue(EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv).performClick();
        EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        channels.findViewById(R.id.commonlayout_headtool_righttext).performClick(); // done
        // that tab goes; the third channel, now second, keeps its own feed
        assertTrue(EarlierHome.waitFor(() -> tabs.getCount() == count - 1));
        // A fragment at index 1 that kept the removed channel, or any channel other than the
        // former third, fails this check.
        assertEquals(third, ((NewsFragment) tabs.getItem(1)).getmChannelUniqueId());
    }
}
