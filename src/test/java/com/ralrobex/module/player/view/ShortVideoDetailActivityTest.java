package com.ralrobex.module.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.room.entity.HistoryLocalModel;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The short-video detail opened as the app opens a video card: on mobile data it asks first, then plays through the player stand-in. */
@RunWith(ProgramRunner.class)
public class ShortVideoDetailActivityTest {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The device on Wi-Fi, then {@link #openVideo()}. */
    static ShortVideoDetailActivity openVideoOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return openVideo();
    }

    /** Opens video 10030 as a video card of the feed does. */
    static ShortVideoDetailActivity openVideo() {
        VodDetailIntentBean card = new VodDetailIntentBean();
        card.setContentId("10030");
        card.setContentType("1");
        card.setType(VodDetailIntentBean.Type.COMMON);
        ProcessUtils.goVideoDetail(card);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShortVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void asksOnMobileDataThenPlays() throws Exception {
        ShortVideoDetailActivity screen = openVideo();
        AliyunListPlayerView list = screen.findViewById(R.id.list_player_view);
        waitFor(() -> list.getCurVideoItem() != null);
        assertEquals("10030", list.getCurVideoItem().getNewsId());
        // on mobile data the screen asks first; playing on goes through the player stand-in
        assertTrue(screen.findViewById(R.id.ll_net_change).isShown());
        assertTrue(list.isPause());
        screen.findViewById(R.id.tv_traffic_play).performClick();
        waitFor(() -> !list.isPause());
        assertFalse(list.isPause());
    }

    /** On Wi-Fi, a paused video plays on from where it was paused. */
    @Test
    public void pausedVideoResumesWhereItWasPaused() throws Exception {
        ShortVideoDetailActivity screen = openVideoOnWifi();
        AliyunListPlayerView list = screen.findViewById(R.id.list_player_view);
        waitFor(() -> list.getCurVideoItem() != null);
        waitFor(() -> !list.isPause() && list.getAliListPlayer().getCurrentPosition() > 2000);
        // a tap pauses, a second tap plays on from the same point
        list.onPauseClick();
        assertTrue(list.isPause());
        long at = list.getAliListPlayer().getCurrentPosition();
        list.onPauseClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(list.isPause());
        assertTrue(list.getAliListPlayer().getCurrentPosition() >= at);
    }

    /** A finger put down on the seek bar beside its track and lifted: the drag bar and the time it showed go again. */
    @Test
    public void touchBesideTheSeekTrackEndsItsDrag() throws Exception {
        ShortVideoDetailActivity screen = openVideoOnWifi();
        AliyunListPlayerView list = screen.findViewById(R.id.list_player_view);
        waitFor(() -> list.getCurVideoItem() != null && !list.isPause());
        View bar = screen.findViewById(R.id.video_play_seekbar);
        // x 1 lies in the bar's left padding, before its track starts
        press(bar, MotionEvent.ACTION_DOWN, 1);
        press(bar, MotionEvent.ACTION_UP, 1);
        assertFalse(bar.findViewById(R.id.layout_progress_simple).isShown());
        assertFalse(bar.findViewById(R.id.seekbar_simple_drag).isShown());
    }

    /** A video card of the feed opens the detail; the list loads the next videos, a swipe plays the next one and keeps it in the history. */
    @Test
    public void loadsMoreSwipesToNextAndKeepsHistory() throws Exception {
        ContentBean card = new ContentBean();
        card.setObjectId("10030");
        card.setObjectType("1");
        ChannelInfoBean channel = new ChannelInfoBean();
        channel.setChannelId("2101");
        card.setChannelInfoBean(channel);
        ProcessUtils.processPage(card);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShortVideoDetailActivity screen = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();
        AliyunListPlayerView list = screen.findViewById(R.id.list_player_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // the videos of the channel after this one, newest first
        assertEquals(6, list.getAdapter().getItemCount());
        RecyclerView pager = list.getRecyclerView();
        pager.smoothScrollToPosition(1);
        waitFor(() -> list.getCurrentPosition() == 1);
        assertEquals("10031", list.getCurVideoItem().getNewsId());
        waitFor(() -> HistoryDataHelper.getInstance().getAllHistory().stream().anyMatch(h -> "10031".equals(h.getContentId())));
        assertTrue(HistoryDataHelper.getInstance().getAllHistory().stream().map(HistoryLocalModel::getContentId).anyMatch("10031"::equals));
    }

    static String detail(String id) throws Exception {
        return Wait.get("api/rmrb-bff-display-en/content/en/c/content/detail?contentIds=" + id, SpUtils.getUserToken());
    }

    static void press(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
    }

    /** On a video a signed-in reader likes and collects (kept by the back end); holding the edge plays at 2x, holding the middle opens the speed menu. */
    @Test
    public void likeCollectHoldFor2xAndSpeedMenu() throws Exception {
        Wait.signIn("g-video", "Video Reader");
        ContentBean card = new ContentBean();
        card.setObjectId("10030");
        card.setObjectType("1");
        ProcessUtils.processPage(card);
        Wait.idle(200);
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!ShortVideoDetailActivity.class.getName().equals(intent.getComponent().getClassName()));
        ShortVideoDetailActivity screen = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();
        AliyunListPlayerView list = screen.findViewById(R.id.list_player_view);
        waitFor(() -> list.getCurVideoItem() != null && list.getRecyclerView().findViewHolderForLayoutPosition(0) != null);
        View page = list.getRecyclerView().findViewHolderForLayoutPosition(0).itemView;

        Thread.sleep(600);
        page.findViewById(R.id.ll_like_video).performClick();
        assertTrue(Wait.until(() -> call(() -> detail("10030")).contains("\"likeStatus\":\"1\"")));
        Thread.sleep(600);
        page.findViewById(R.id.ll_collection_video).performClick();
        assertTrue(Wait.until(() -> call(() -> detail("10030")).contains("\"collectStatus\":\"1\"")));
        // the comment button opens the comment sheet with the video's comments from the back end
        Thread.sleep(600);
        page.findViewById(R.id.ll_comment_video).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.google.android.material.bottomsheet.BottomSheetDialog && sheet.isShowing());
        assertTrue(Wait.until(() -> com.ralrobex.live.living.view.LiveDetailActivityHorizontalTest.findText(
                sheet.getWindow().getDecorView(), "Amazing views from orbit.") != null));
        sheet.dismiss();
        Wait.idle(500);

        // a hold at the edge plays at 2x while held
        View area = page.findViewById(R.id.item_container);
        press(area, MotionEvent.ACTION_DOWN, area.getWidth() / 12f);
        Wait.idle(1000);
        assertEquals(2.0f, list.getAliListPlayer().getSpeed(), 0.01f);
        press(area, MotionEvent.ACTION_UP, area.getWidth() / 12f);
        Wait.idle(500);
        assertEquals(1.0f, list.getAliListPlayer().getSpeed(), 0.01f);
        // a hold in the middle opens the share menu with its speeds
        press(area, MotionEvent.ACTION_DOWN, area.getWidth() / 2f);
        Wait.idle(1000);
        press(area, MotionEvent.ACTION_UP, area.getWidth() / 2f);
        Wait.idle(500);
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
    }

    interface Call {
        String get() throws Exception;
    }

    static String call(Call c) {
        try {
            return c.get();
        } catch (Exception e) {
            return "";
        }
    }

    static String ids(ContentBean card) throws Exception {
        ProcessUtils.processPage(card);
        Intent[] intent = new Intent[1];
        Wait.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && ShortVideoDetailActivity.class.getName().equals(intent[0].getComponent().getClassName()));
        ShortVideoDetailActivity screen = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent[0]).setup().get();
        AliyunListPlayerView list = screen.findViewById(R.id.list_player_view);
        Wait.until(() -> list.getAdapter().getItemCount() > 1);
        StringBuilder b = new StringBuilder();
        for (NewsDetailBean item : list.getAdapter().getData()) {
            b.append(item.getNewsId()).append(' ');
        }
        return b.toString().trim();
    }

    /** The play list follows where the video was opened: a recommended card, a search result, the favourites. */
    @Test
    public void playListByWhereItWasOpened() throws Exception {
        ContentBean recommended = new ContentBean();
        recommended.setObjectId("10033");
        recommended.setObjectType("1");
        recommended.setSourceInterfaceVal(1);
        // the recommendations for it: the other videos, unseen first
        assertEquals("10033 10030 10031 10032 10035 10034", ids(recommended));

        ContentBean found = new ContentBean();
        found.setObjectId("10033");
        found.setObjectType("1");
        found.setKeyWords("river");
        // the video results of the search, from this one on
        assertEquals("10033 10031 10035 10034", ids(found));

        Wait.signIn("g-favs", "Favourite Reader");
        Wait.post("api/rmrb-interact/interact/en/c/collect/executeCollcetRecord", SpUtils.getUserToken(),
                "{\"status\":\"1\",\"contentList\":[{\"contentId\":\"10031\"},{\"contentId\":\"10034\"},{\"contentId\":\"10035\"}]}");
        ContentBean favourite = new ContentBean();
        favourite.setObjectId("10034");
        favourite.setObjectType("1");
        favourite.setFromPage("collect_page");
        // the favourite videos, newest first, from this one on
        assertEquals("10034 10031", ids(favourite));
    }
}
