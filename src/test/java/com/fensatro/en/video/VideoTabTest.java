package com.fensatro.en.video;

import android.app.Activity;
import android.content.Intent;

import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.video.topicvideo.ui.TopicVideoActivity;
import com.fensatro.en.video.videochannel.ui.LiveFeedsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Issue 12 job 2: the VIDEO tab from the earlier version's home, against the back-end stand-in. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoTabTest {

    @Test
    public void videoTabShowsChannelsAlbumsAndLives() throws Exception {
        StartEarlier.pointAtBackend();
        Activity home = EarlyScreen.home();
        EarlyScreen.click(home, "VIDEO");
        EarlyScreen.waitFor(home, "Albums");
        EarlyScreen.waitFor(home, "Video: inside the new space station");
        EarlyScreen.click(home, "Albums");
        EarlyScreen.waitFor(home, "Rivers of China");
        EarlyScreen.click(home, "Live");
        EarlyScreen.waitFor(home, "Live: opening ceremony of the summit");
        EarlyScreen.waitFor(home, "Live preview: dragon boat races");
        // the upcoming lives, and a video topic (the episodes of a serial, as the navigator opens it)
        Activity feeds = Robolectric.buildActivity(LiveFeedsActivity.class).setup().get();
        EarlyScreen.waitFor(feeds, "Live preview: dragon boat races");
        Activity topic = Robolectric.buildActivity(TopicVideoActivity.class,
                new Intent(home, TopicVideoActivity.class).putExtra("newsId", "501")).setup().get();
        EarlyScreen.waitFor(topic, "Rivers of China");
        EarlyScreen.scrollTo(topic, "Rivers of China, part 3: the delta");
    }
}
