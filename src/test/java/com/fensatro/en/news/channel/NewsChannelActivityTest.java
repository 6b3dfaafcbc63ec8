package com.fensatro.en.news.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.EarlierHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The News tab's channel strip and the channel manager: unsubscribing a channel is saved to the back end (job 1). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsChannelActivityTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void withNoSavedChannelsTheBackEndsChannelsAreListed() throws Exception {
        StartEarlier.pointAtBackend();
        NewsChannelActivity channels = Robolectric.buildActivity(NewsChannelActivity.class).setup().get();
        RecyclerView list = channels.findViewById(R.id.recycler_view);
        assertTrue(EarlierHome.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10));
    }

    @Test
    public void unsubscribingAChannelIsSavedForTheDevice() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        EarlierHome.feed(home, "2001");
        assertTrue(EarlierHome.findText(home.get().findViewById(R.id.tab_layout_news), "World") != null);
        home.get().findViewById(R.id.rl_home_channel_layer).performClick();
        Intent open = EarlierHome.next(home.get());
        assertEquals(NewsChannelActivity.class.getName(), open.getComponent().getClassName());

        NewsChannelActivity channels = Robolectric.buildActivity(NewsChannelActivity.class, open).setup().get();
        RecyclerView list = channels.findViewById(R.id.recycler_view);
        assertTrue(EarlierHome.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10));
        assertTrue(EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        channels.findViewById(R.id.commonlayout_headtool_righttext).performClick(); // edit
        assertTrue(EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        // my channels follow the header: Home at 1, World at 2
        assertEquals("World", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv)).getText().toString());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv).performClick();
        EarlierHome.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        channels.findViewById(R.id.commonlayout_headtool_righttext).performClick(); // done: saved

        String device = AppInfo.getInstance().getDeviceId();
        assertTrue(EarlierHome.waitFor(() -> {
            try {
                String l = EarlierHome.backend("app/300/channel/list?deviceId=" + device);
                return l.contains("\"uniqueID\":\"2002\",\"deleteable\":1,\"dragable\":1,\"isNew\":0,\"subscribed\":0");
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
