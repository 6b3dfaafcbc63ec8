package com.fensatro.en.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.controler.NewsVideoControlView;

import com.fensatro.en.R;
import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.navigator.PageConstant;
import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.me.activity.VideoAutoPlayActivity;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.news.live.LiveRoomActivity;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.video.topicvideo.ui.TopicVideoActivity;
import com.fensatro.en.video.videochannel.ui.LiveFeedsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/** The VIDEO tab from the earlier version's home, against the back-end stand-in; its albums and lives open their pages. */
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
        // an album row opens its first episode, whose detail shows the serial's episodes
        shadowOf(home).clearNextStartedActivities();
        EarlyScreen.click(home, "Rivers of China, part 1: the source");
        Intent episode = shadowOf(home).getNextStartedActivity();
        assertEquals("10033", episode.getStringExtra(PageConstant.NEWS_ID));
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, episode).setup().get();
        RecyclerView page = EarlierHome.shownList(EarlyScreen.waitFor(detail, "Rivers of China, part 1: the source"));
        for (int i = 0; i < 100 && EarlyScreen.find(page, "3 episodes") == null; i++) {
            page.scrollToPosition(0); // the episodes' row comes in above the title
            EarlyScreen.pause();
        }
        EarlyScreen.waitFor(detail, "3 episodes");
        EarlyScreen.click(home, "Live");
        EarlyScreen.waitFor(home, "Live preview: dragon boat races");
        // a live row opens its live room
        shadowOf(home).clearNextStartedActivities();
        EarlyScreen.click(home, "Live: opening ceremony of the summit");
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("10050", live.getStringExtra(PageConstant.NEWS_ID));
        // the upcoming lives, and a video topic (the episodes of a serial, as the navigator opens it)
        Activity feeds = Robolectric.buildActivity(LiveFeedsActivity.class).setup().get();
        EarlyScreen.waitFor(feeds, "Live preview: dragon boat races");
        Activity topic = Robolectric.buildActivity(TopicVideoActivity.class,
                new Intent(home, TopicVideoActivity.class).putExtra("newsId", "501")).setup().get();
        EarlyScreen.waitFor(topic, "Rivers of China");
        EarlyScreen.scrollTo(topic, "Rivers of China, part 3: the delta");
    }

    /**
     * The video list on Wi-Fi: a row's video played to its end scrolls the list on, and the scroll starts the player of
     * the next row; with autoplay set to "Never" (in VideoAutoPlayActivity) a finished video stays where it is.
     */
    @Test
    public void finishedVideoScrollsOnToTheNextRowWhichPlaysUnlessAutoplayIsNever() throws Exception {
        StartEarlier.pointAtBackend();
        Activity home = EarlyScreen.home();
        ProgramHost.compose(home);
        EarlierHome.onWifi(home);
        EarlyScreen.click(home, "VIDEO");
        RecyclerView list = EarlierHome.shownList(EarlyScreen.waitFor(home, "Video: inside the new space station"));
        NewsVideoPlayer first = list.getChildAt(0).findViewById(R.id.nvp_channel_news_video_item);
        // the user taps the first row's picture: it plays in the row
        find(first, NewsVideoControlView.class).performClick();
        NewsVideoPlayer second = playing(list, 0);
        assertSame(first, second);
        // played to its end (60 s), the list moves on and the second row plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        second = playing(list, 1);

        // autoplay "Never": the second video ends and nothing else starts
        Activity autoplay = Robolectric.buildActivity(VideoAutoPlayActivity.class).setup().get();
        autoplay.findViewById(R.id.rl_never).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(second.isCompleted());
        for (int i = 0; i < 20; i++) {
            EarlyScreen.pause();
        }
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertSame(second, NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer());
        assertFalse(second.isPlaying());
    }

    /** Waits until the current player is the one of this row and plays. */
    private static NewsVideoPlayer playing(RecyclerView list, int position) {
        for (int i = 0; i < 400; i++) {
            NewsVideoPlayer current = NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (current != null && current.isPlaying() && row != null && row.itemView.findViewById(R.id.nvp_channel_news_video_item) == current) {
                return current;
            }
            EarlyScreen.pause();
        }
        throw new AssertionError("row " + position + " does not play; first shown row: "
                + ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
