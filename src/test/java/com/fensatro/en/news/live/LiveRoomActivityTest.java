package com.fensatro.en.news.live;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.news.live.adapter.LiveMessageAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A live card opens the live room with its stream and chat (job 7). */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveRoomActivityTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void liveRoomShowsTheLiveAndItsMessages() throws Exception {
        ActivityController<HomePageActivity> home = EarlierHome.open();
        Intent open = EarlierHome.tap(home.get(), EarlierHome.channel(home, "Live", "2102"), "10050");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, open).setup().get();
        View root = room.getWindow().getDecorView();
        assertTrue(EarlierHome.waitFor(() -> EarlierHome.findText(root, "Live: opening ceremony of the summit") != null));
        assertTrue(EarlierHome.findText(root, "Watch the ceremony as it happens.") != null);
        // the room's messages so far, in its Live Room list
        RecyclerView list = room.findViewById(R.id.live_message_recycler_view);
        assertTrue(EarlierHome.waitFor(() -> ((LiveMessageAdapter) list.getAdapter()).getData().stream()
                .anyMatch(m -> "Watching from Beijing!".equals(m.text))));
    }
}
