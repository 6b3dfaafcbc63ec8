/*
 * Drives the real main activity under Robolectric through its guide into the Video tab, then
 * checks two channel pagers there: Videos and Live. `waitFor` polls a condition while pushing the
 * main looper forward. `pagerOf` finds a channel's pager by the news id of its first item. All
 * work is queued on the shadowed main looper, so each step idles it or waits before asserting. The
 * steps must run in order: the Live checks scroll, refresh and click the same pager that earlier
 * steps found.
 */
package com.ralrobex.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fensatro.en.R;
import com.fensatro.en.host.ProgramRunner;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.module.player.view.AliyunListPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The Video tab's channels are immersive pagers of the back end's pages; the Live channel skips ended lives, refreshes, and opens the live room. */
@RunWith(ProgramRunner.class)
public class VideoDetailListFragmentTest {
    /**
     * Runs at most 400 rounds of 50 ms real sleep plus 200 ms of looper time, which is about 20 s
     * of wall clock or 80 s of app time. It returns quietly if the condition never holds, so the
     * assertion after it is what reports the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Channel pagers are child fragments of the top-level tab fragments, so both fragment levels
     * are walked. Several `VideoDetailListFragment` instances can exist, and the first item's id
     * tells them apart. A null return means the channel has not loaded yet, which is what
     * `waitFor` polls for.
     */
    static AliyunListPlayerView pagerOf(AppMainActivity activity, String firstId) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // Fragments without a view, or with an empty adapter, are skipped so that `get(0)`
                // below cannot fail.
                if (f instanceof VideoDetailListFragment && f.getView() != null) {
                    AliyunListPlayerView list = ((VideoDetailListFragment) f).getListPlayerView();
                    if (list.getAdapter().getItemCount() > 0 && firstId.equals(list.getAdapter().getData().get(0).getNewsId())) {
                        return list;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void liveChannelSkipsEndedAndOpensRoom() throws Exception {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The guide pager is moved to index 3 and the looper idled before its enter view is
        // clicked, so that page's views exist when `performClick` runs.
        activity.guideHelper.guideViewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.iventer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        activity.mainBottomBar.getTabAt(1).select();
        // the first channel, Videos: page 3101's first group, the series
        waitFor(() -> pagerOf(activity, "10033") != null);
        assertEquals(3, pagerOf(activity, "10033").getAdapter().getItemCount());

        TabLayout channels = activity.findViewById(R.id.tab_layout);
        channels.getTabAt(1).select();
        waitFor(() -> pagerOf(activity, "10050") != null);
        AliyunListPlayerView live = pagerOf(activity, "10050");
        assertNotNull(live);
        assertEquals(4, live.getAdapter().getItemCount());
        // The view holder must be checked as well as the position, because
        // `findViewHolderForLayoutPosition` returns null until the page is laid out.
        waitFor(() -> live.getCurrentPosition() == 0 && live.getRecyclerView().findViewHolderForLayoutPosition(0) != null);
        // a running live: the tip that opens its room
        View tip = live.getRecyclerView().findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.enter_live_room_tips);
        assertTrue(tip.isShown());

        // the next one has ended: the pager moves on by itself to the live after it
        live.getRecyclerView().smoothScrollToPosition(1);
        // The scroll asks for position 1, yet the wait is for 2. Landing on 2 shows the pager
        // stepped past the ended live by itself.
        waitFor(() -> live.getCurrentPosition() == 2);
        assertEquals("10053", live.getCurVideoItem().getNewsId());

        // back on the first page a pull refreshes the channel from the back end
        live.getRecyclerView().smoothScrollToPosition(0);
        waitFor(() -> live.getCurrentPosition() == 0);
        com.scwang.smart.refresh.layout.SmartRefreshLayout pull = live.findViewById(R.id.refresh_view);
        // `autoRefresh` returns true when a refresh actually starts. The two waits after it first
        // see the refresh begin, then see it finish, so the counts below come from the reloaded
        // data.
        assertTrue(pull.autoRefresh());
        assertTrue(com.ralrobex.personalcenter.Wait.until(pull::isRefreshing));
        assertTrue(com.ralrobex.personalcenter.Wait.until(() -> !pull.isRefreshing()));
        assertEquals(4, live.getAdapter().getItemCount());
        assertEquals("10050", live.getCurVideoItem().getNewsId());
        live.getRecyclerView().smoothScrollToPosition(2);
        waitFor(() -> live.getCurrentPosition() == 2);
        waitFor(() -> live.getRecyclerView().findViewHolderForLayoutPosition(2) != null);
        tip = live.getRecyclerView().findViewHolderForLayoutPosition(2).itemView.findViewById(R.id.enter_live_room_tips);
        assertTrue(tip.isShown());
        tip.performClick();
        Intent room = null;
        // The room is opened from work posted by the click, so started activities are polled with
        // the same budget as `waitFor`. `getNextStartedActivity` consumes each intent it returns.
        for (int i = 0; i < 400 && room == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(room);
        // a portrait live opens the portrait room
        assertEquals("com.ralrobex.live.living.view.LiveDetailActivityVertical", room.getComponent().getClassName());
    }
}
